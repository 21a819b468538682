/*
 * Contract between the request engine and a response handler: it parses results with optional
 * cache fallback, reports failures, and signals completion, final cleanup and release.
 */
package com.cmcm.cmgame.httpengine.a

/**
 * Http返回处理
 */
interface ResponseCallback {

    fun release()

    fun onError(code: Int, e: Exception)

    fun handleResponse(response: String,
                       fromCache: Boolean,
                       writeCache: () -> Unit,
                       readCache: () -> String,
                       readCacheOnError: Boolean = true)

    fun onComplete()

    /**
     * try finally 中的 finally
     */
    fun onFinally()
}
