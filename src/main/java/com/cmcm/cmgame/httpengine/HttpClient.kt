/*
 * Sends OkHttp requests asynchronously through one shared client and reports the results to an
 * HttpCallback. The callback sees onComplete first, then either onError with a code or
 * handleResponse with the body text, and finally onFinally. The codes are -101 for no network,
 * -100 for a transport failure or non-successful status, and -104 for an empty body.
 */
package com.cmcm.cmgame.httpengine

import android.accounts.NetworkErrorException
import android.util.Log
import com.cmcm.cmgame.httpengine.callback.HttpCallback
import com.cmcm.cmgame.utils.CmGameSdkConstant
import com.cmcm.cmgame.utils.NetworkUtil
import java.io.IOException
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object HttpClient {

    /**
     * A single client, built with OkHttp defaults, is reused for every request.
     */
    private var client = createClient()

    @JvmStatic
    private fun createClient(): OkHttpClient {
        return OkHttpClient.Builder().build()
    }

    /**
     * Returns a POST request whose body is the CommonRequestParams JSON, or an empty body when
     * isNeedBody is false. setUrl must be called before execute because the URL is lateinit.
     */
    fun createRequest(isNeedBody: Boolean = true): HttpRequest {
        val request = HttpRequest(HttpMethod.POST)
            .let {
                if (isNeedBody) it.setBody(CommonRequestParams().toJsonString()) else it
            }
        return request
    }

    // execute 接口
    fun execute(request: Request, callback: HttpCallback?) {
        // onComplete fires before the network check, so it is reported even when no request is
        // sent.
        callback?.onComplete()
        // Without a network, the callback gets -101 and onFinally synchronously on the caller's
        // thread, and the request is never enqueued.
        if (!NetworkUtil.isNetworkAvailable(CmGameSdkConstant.getAppContext())) {
            callback?.onError(-101, NetworkErrorException("No network."))
            callback?.onFinally()
            return
        }

        val call = client.newCall(request)
        // enqueue runs the call on OkHttp's dispatcher threads, so every later callback arrives
        // there. Caching is passed as false.
        call.enqueue(ResponseCallback(request, callback, false))
    }

    class ResponseCallback(
        private val request: Request,
        private val callback: HttpCallback?,
        private val isCacheEnabled: Boolean
    ) : Callback {
        override fun onFailure(call: Call?, e: IOException?) {
            callback?.onError(
                -100,
                e ?: RuntimeException("Response was failure and IOException was null.")
            )
            callback?.onFinally()
        }

        override fun onResponse(call: Call?, response: Response?) {
            // A null response or a non-2xx status becomes error -100. onFinally below still
            // follows, on every path.
            if (response == null || !response.isSuccessful) {
                handleFailure(callback)
            } else {
                handleResponse(request, response, callback, isCacheEnabled)
            }
            callback?.onFinally()
        }

    }


    private fun handleResponse(
        req: Request,
        res: Response,
        callback: HttpCallback?,
        isCacheEnabled: Boolean
    ) {
        // A null body is treated like an empty one, and both paths report -104. The body is read
        // fully into memory once, so it cannot be read again.
        val responseBody = res.body()?.string() ?: ""
        if (responseBody.isEmpty()) {
            callback?.onError(
                -104, RuntimeException("Response's body was empty.")
            )
            return
        }
        // The callback receives the body, a save action that runs saveCache only when caching is
        // enabled, a supplier that reads the cache, and the caching flag. For requests from
        // execute the flag is false, so the save action does nothing.
        callback?.handleResponse(responseBody, false, {
            if (isCacheEnabled) {
                saveCache(req.url().toString(), responseBody)
            }
        }, { readCache(req.url().toString()) }, isCacheEnabled)
    }


    private fun handleFailure(callback: HttpCallback?) {
        callback?.onError(-100, RuntimeException("Response was failure."))
    }

    private fun saveCache(url: String, responseBody: String) {
        Log.d("gamesdk_HappyHttp", "saveCache url: $url + responseBody: $responseBody")
    }

    private fun readCache(url: String): String {
        Log.d("gamesdk_HappyHttp", "readCache url: $url")
        return ""
    }


    val errorCodes = intArrayOf(5101001, 5001001, 5101005)
}
