/*
 * Enumerates the two request methods a request can use, GET and POST.
 */
package com.cmcm.cmgame.httpengine

enum class HttpMethod {
    /**
     * get请求
     */
    GET,
    /***
     * post请求
     */
    POST
}
