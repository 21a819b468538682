/*
 * Builds one GET or POST request, through the chained setters setUrl and setBody, and hands it to
 * HttpClient. For GET, queryParams are appended to the URL in insertion order. For POST, the body
 * is wrapped as the "common" field. The wrapped JSON goes to gpvm.stringFromJNI, and the returned
 * value is sent in the X-Md5-Secret header alongside an X-Access-Key header.
 */
package com.cmcm.cmgame.httpengine

import android.net.Uri
import android.text.TextUtils
import com.cmcm.cmgame.httpengine.callback.HttpCallback
import com.cmcm.cmgame.utils.CmGameSdkConstant
import com.gm.commonlib.gpvm
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

class HttpRequest(private val method: HttpMethod) {

    private val logTag = "gamesdk_HappyRequest"

    /**
     * The LinkedHashMap keeps query parameters in the order they were added.
     */
    private val queryParams = LinkedHashMap<String, String>()
    private var body = ""

    /**
     * Calling execute before setUrl throws UninitializedPropertyAccessException when the request
     * is built.
     */
    private lateinit var requestUrl: String

    companion object {
        /**
         * The native library is loaded once, when the HttpRequest class is first initialized. This
         * happens before any instance can build a POST request.
         */
        init {
            System.loadLibrary("native-gamesdk")
        }
    }

    fun setUrl(url: String) : HttpRequest{
        this.requestUrl = url
        return this
    }

    fun setBody(body: String): HttpRequest {
        this.body = body
        return this
    }

    private fun buildGetRequest(): Request {

        val requestBuilder = Request.Builder()

        val httpUriBuilder = Uri.parse(requestUrl).buildUpon()

        queryParams.forEach {
            httpUriBuilder.appendQueryParameter(it.key, it.value)
        }

        val httpUri = httpUriBuilder.build()

        return requestBuilder.url(httpUri.toString()).get().build()
    }

    private fun buildPostRequest(): Request {
        // The body is spliced in as raw text and never parsed. For example, {"a":1} becomes
        // {"common":{"a":1}}.
        val json = "{\"common\":$body}"
        val requestBuilder = Request.Builder()
        if (!TextUtils.isEmpty(json)) {
            // The same json string is both signed here and posted below, so the header value
            // matches the exact body sent.
            val md5Secret = gpvm.stringFromJNI(json, json.length)
            // The access key starts with the app id followed by a colon.
            val accessKey = "${CmGameSdkConstant.getAppId()}:ACCESS_KEY_PLACEHOLDER"
            requestBuilder.post(
                RequestBody.create(
                    MediaType.parse("application/octet-stream"),
                    json
                )
            ).addHeader("X-Md5-Secret", md5Secret)
                .addHeader("X-Access-Key", accessKey)

        }
        val httpUri = requestUrl

        return requestBuilder.url(httpUri).build()
    }

    fun execute(callback: HttpCallback?) {
        val request = buildRequest()
        HttpClient.execute(request, callback)
    }

    private fun buildRequest(): Request {
        return when (method) {
            HttpMethod.GET -> buildGetRequest()
            HttpMethod.POST -> buildPostRequest()
        }
    }


}
