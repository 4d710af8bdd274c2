/*
 * OkHttp interceptor that logs each request's method, URL, headers and content type, passes it on,
 * then logs the response status, elapsed time and full body. Reading the body consumes it, so the
 * response is rebuilt with a new body holding the same text before being returned.
 */
package ch.rentevel.utilities.logging

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.Locale

class LoggingInterceptor : Interceptor {

    companion object {
        private val tag = LoggingInterceptor::class.java.simpleName
    }

    private fun logRequest(request: Request) {
        val requestBuilder = StringBuilder()
        // Headers print one per line; inserting a tab after each newline indents them under the
        // label.
        requestBuilder.append(String.format("\nHeaders: \n\t%s", request.headers().toString().replace("\n", "\n\t")))
        if (request.body() != null) {
            requestBuilder.appendln()
            requestBuilder.append(String.format("\nContent-Type: %s", request.body()!!.contentType()))
        }
        LogWrapper.i(tag, String.format(Locale.getDefault(), "Request: %s %s", request.method(), request.url()))
        LogWrapper.i(tag, requestBuilder.toString())
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startTime = System.nanoTime()
        logRequest(request)
        var response = chain.proceed(request)
        // Raw nanoseconds covering the rest of the chain, so 250 ms appears as 250000000.
        val estimatedTime = System.nanoTime() - startTime
        if (null != response.body()) {
            // Runs even when logging is off, so any present body is read fully into memory here.
            val bodyString = response.body()!!.string()
            val responseCode = response.code()
            val message = response.message()
            LogWrapper.i(tag, String.format(Locale.getDefault(), "Response: %s %s", response.request().method(), response.request().url()))
            LogWrapper.i(tag, "Response-Code:"+responseCode+"Response-Time:"+estimatedTime+"Message:"+message)
            LogWrapper.i(tag, bodyString)
            // The body was consumed above, so hand on a fresh one with the same content
            response = response.newBuilder().body(ResponseBody.create(response.body()!!.contentType(), bodyString)).build()
        }
        return response
    }
}
