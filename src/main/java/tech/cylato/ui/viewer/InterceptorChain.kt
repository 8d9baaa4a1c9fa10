/*
 * Runs the registered interceptors in the order they were added and returns the first non-null
 * response, after adding a wildcard CORS header to it. Null means no interceptor handled the
 * request. Runtime exceptions thrown by any interceptor become a 500 response, and I/O exceptions
 * become a 501 response.
 */
package tech.cylato.ui.viewer

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.IOException
import net.fenbevo.donut.common.utils.Logging

class InterceptorChain : WebRequestInterceptor, Logging {
    private val interceptors: MutableList<WebRequestInterceptor> = mutableListOf()

    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        try {
            // Requests for .ttf fonts are not logged.
            if (!request.url.toString().endsWith(".ttf")) {
                logger.info("Intercepting ${request.url}")
            }
            for (interceptor in interceptors) {
                val response = interceptor.intercept(request)
                if (response != null) {
                    addCorsHeader(response)
                    return response
                }
            }
            return null
        } catch (e: RuntimeException) {
            logger.error("Failed to intercept $request", e)
            return ResponseFactory.serverErrorResponse
        } catch (e: IOException) {
            logger.error("Failed to intercept $request", e)
            return ResponseFactory.ioErrorResponse
        }
    }

    /**
     * Returns the chain itself so calls can be chained. The order of these calls sets which
     * interceptor is asked first.
     */
    fun addInterceptor(interceptor: WebRequestInterceptor) = apply {
        interceptors.add(interceptor)
    }

    private fun addCorsHeader(response: WebResourceResponse) {
        // The headers are copied into a new mutable map because the response's own map may be
        // null.
        response.responseHeaders = (response.responseHeaders ?: emptyMap()).toMutableMap().apply {
            put("Access-Control-Allow-Origin", "*")
        }
    }
}
