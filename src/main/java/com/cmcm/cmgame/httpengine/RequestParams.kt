package com.cmcm.cmgame.httpengine

import f.c.a.v

/**
 * Wraps a parameter object whose toString output becomes the JSON text sent.
 */
open class RequestParams {
    private val params = v()

    fun getParams() = params

    open fun toJsonString(): String {
        return params.toString()
    }
}
