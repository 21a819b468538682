// Stands in for the OkGo 3 library (com.lzy.okgo), written from the app's callers: an OkHttp interceptor
// that logs each request and response with headers and bodies.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /**
     * OkGo also has NONE, BASIC and HEADERS; only BODY exists here.
     */
    public enum Level {
        BODY
    }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /** The level the lines are logged at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel != Level.BODY) return chain.proceed(request);
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        // Request and response bodies are logged as text whatever their content type; OkGo logs
        // only plain-text bodies and writes a note in place of binary ones.
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append(buffer.readUtf8()).append('\n');
        }
        logger.log(colorLevel, log.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        logger.log(colorLevel, "<-- " + response.code() + ' ' + response.message() + ' ' + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + "ms)\n" + response.headers()
                + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
