/*
 * Holds request fields in a Gson JsonObject, which subclasses can fill and serialize.
 */
package com.cmcm.cmgame.httpengine

import com.google.gson.JsonObject

open class RequestParams {
    @JvmField protected val params = JsonObject()

    fun getParams() = params

    open fun toJsonString(): String {
        return params.toString()
    }
}
