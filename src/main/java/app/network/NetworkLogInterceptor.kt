/*
 * Logs every OkHttp exchange to the Donut.OkHttp logger, choosing one of two
 * HttpLoggingInterceptor delegates per request and letting that delegate proceed with the chain.
 */
package app.network

import net.fenbevo.donut.common.utils.Logging
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class NetworkLogInterceptor : Interceptor {

    private val logger = Logging.getLogger("Donut.OkHttp")

    /**
     * BODY adds request and response bodies to the header output that the HEADERS delegate below
     * produces.
     */
    private val bodyLogger = HttpLoggingInterceptor { logger.info(it) }.apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    private val headersLogger = HttpLoggingInterceptor { logger.info(it) }.apply {
        level = HttpLoggingInterceptor.Level.HEADERS
    }

    // The listed endpoints and all PUT requests log headers only; everything else logs full bodies.
    override fun intercept(chain: Interceptor.Chain): Response {
        val uri = chain.request().url.toUri()
        val path = uri.path
        // Paths are compared exactly, so a query string is ignored but a trailing slash is not: a
        // GET to '/api/v1/feedbacks/' falls through to body logging.
        return when {
            path == "/api/history/update-user-file" ||
                    path == "/api/aigc/prepare-file-content" ||
                    path == "/api/aigc/brainstorm" ||
                    path == "/api/aigc/summarize-v2" ||
                    path == "/api/file-sharing/create" ||
                    path == "/api/v1/feedbacks" -> headersLogger.intercept(chain)

            chain.request().method == "PUT" -> headersLogger.intercept(chain)
            else -> bodyLogger.intercept(chain)
        }
    }
}
