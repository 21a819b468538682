/*
 * Parses a raw response body into a caller-chosen bean type and delivers the outcome to listeners
 * on the main thread. On creation it registers itself with HttpCallbackRegistry under its host,
 * and onFinally unregisters it once that posted block runs. handleResponse first reads the common
 * response envelope. A ret of 0 goes to the success listener and triggers a cache write for fresh
 * data. An error code listed in HttpClient.errorCodes can fall back to cached text when
 * readCacheOnError is set. The listener setters return the callback for chaining, and release
 * drops every listener.
 */
package com.cmcm.cmgame.httpengine.a

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import com.cmcm.cmgame.httpengine.BeanFactory
import com.cmcm.cmgame.httpengine.EmptyBean
import com.cmcm.cmgame.httpengine.HttpCallbackRegistry
import com.cmcm.cmgame.httpengine.HttpClient
import com.cmcm.cmgame.httpengine.bean.ResponseCommonData
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException

/**
 * dataClass is the Gson target for a successful body, and host is the lifecycle owner the callback
 * is registered against.
 */
class HttpCallback<DataBean>(private val dataClass: Class<DataBean>, private val host: Any) : ResponseCallback {
    private var successListener: ((bean: DataBean?, fromCache: Boolean) -> Unit)? = null
    private var errorListener: ((errorCode: Int, e: Exception) -> Unit)? = null
    private var completeCallback: (() -> Unit)? = null
    private var finallyCallback: (() -> Unit)? = null
    /**
     * Bound to the main looper, so every listener below runs on the UI thread whatever thread
     * delivers the response.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        if (host is Activity || host is Fragment || host is HttpCallbackRegistry.RegistryHolder) {
            HttpCallbackRegistry.register(host, this)
        } else {
            RuntimeException("Host just can be Activity、Fragment or NaturalLife.")
        }
    }

    /**
     * Each posted block catches and prints listener exceptions, so a failing listener does not
     * propagate out of the main thread's message handling.
     */
    override fun onComplete() {
        handler.post {
            try {
                completeCallback?.invoke()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFinally() {
        handler.post {
            try {
                finallyCallback?.invoke()

            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                // Unregistering sits in finally, so the host's registry entry is removed even when
                // the finally listener throws.
                HttpCallbackRegistry.unregister(host, this)
            }
        }
    }


    /**
     * Posted blocks read the listener fields when they run, so clearing them turns any
     * still-queued delivery into a no-op.
     */
    override fun release() {
        successListener = null
        errorListener = null
        completeCallback = null
        finallyCallback = null
    }

    override fun handleResponse(
        responseBody: String,
        fromCache: Boolean,
        writeCache: () -> Unit,
        readCache: () -> String,
        readCacheOnError: Boolean
    ) {
        // time is a pass budget. Example: the server returns a listed error code and the cache is
        // non-empty, so the check drops time from 1 to 0 and time++ raises it back to 1. The
        // cached text is then parsed on a second pass with isFromCache true.
        var time = 1
        var response = responseBody
        var isFromCache = fromCache

        while (time-- > 0) {
            try {
                val gson = Gson()
                val registerData = gson.fromJson(response, ResponseCommonData::class.java)
                // A missing envelope jumps to the loop check, which ends the loop with no listener
                // called. An empty body makes Gson return null, and the resulting exception is
                // reported as -100.
                val responseCommon = registerData.respCommon ?: continue

                if (responseCommon.ret == 0) {
                    // EmptyBean has no payload to parse, so BeanFactory supplies a default
                    // instance instead of a second Gson pass.
                    if (dataClass == EmptyBean::class.java) {
                        val defaultData = BeanFactory.create(dataClass)

                        handler.post {
                            try {
                                successListener?.invoke(defaultData, isFromCache)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // The whole body is parsed again into dataClass, so the bean's fields are
                        // read from the same top-level object as the envelope.
                        val data = gson.fromJson(response, dataClass)

                        handler.post {
                            try {
                                successListener?.invoke(data, isFromCache)

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Only fresh network data is written to the cache; data that came from it is
                    // not rewritten.
                    if (!isFromCache) {
                        writeCache.invoke()

                    }

                } else {
                    // The cache fallback applies only to codes in HttpClient.errorCodes; any other
                    // non-zero ret goes straight to onError with the server's msg.
                    if (readCacheOnError && HttpClient.errorCodes.contains(responseCommon.ret)) {
                        //  读取缓存再解析
                        response = readCache.invoke()
                        // An empty cache reports the server error through onError.
                        if (response.isNotEmpty()) {
                            isFromCache = true
                            time++
                        } else {
                            onError(responseCommon.ret, Exception(responseCommon.msg))
                        }
                    } else {
                        onError(responseCommon.ret, Exception(responseCommon.msg))

                    }
                }
            } catch (e: Exception) {
                // Gson parse failures map to -104 and every other exception to -100.
                if (e is JsonParseException || e is JsonIOException || e is JsonSyntaxException) {
                    onError(-104, e)

                } else {
                    onError(-100, e)

                }
            }
        }
    }

    /**
     * 成功回调
     * @param listener 第二个值:fromCache 表示是否从缓存中获得的数据
     */
    fun setSuccessListener(listener: (bean: DataBean?, fromCache: Boolean) -> Unit): HttpCallback<DataBean> {
        successListener = listener
        return this
    }

    /**
     * 错误回调
     */
    fun setErrorListener(listener: (errorCode: Int, e: Exception) -> Unit): HttpCallback<DataBean> {
        errorListener = listener
        return this
    }

    /**
     * Also reached from handleResponse for server and parse errors.
     */
    override fun onError(code: Int, e: Exception) {
        handler.post {
            try {
                errorListener?.invoke(code, e)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
