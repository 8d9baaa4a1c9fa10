/*
 * Holds status-only error responses, with no body or headers, and the helper that assembles the
 * main interceptor chain.
 */
package tech.cylato.ui.viewer

import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.history.MindMap

object ResponseFactory {
    /**
     * Example: null or "" gives defValue, while "x" gives "x".
     */
    fun valueOrDefault(value: String?, defValue: String) = value.takeIf { !it.isNullOrEmpty() } ?: defValue

    private val badRequestResponse = WebResourceResponse(
        "text/html",
        null,
        400,
        "Bad Request",
        null,
        null,
    )

    val notFoundResponse = WebResourceResponse(
        "text/html",
        null,
        404,
        "Not Found",
        null,
        null,
    )

    val serverErrorResponse = WebResourceResponse(
        "text/html",
        null,
        500,
        "Internal Error",
        null,
        null,
    )

    /**
     * Used by the interceptor chain for I/O failures, with status 501 and reason "IO Error".
     */
    val ioErrorResponse = WebResourceResponse(
        "text/html",
        null,
        501,
        "IO Error",
        null,
        null,
    )

    /**
     * History file requests are tried first. Because that interceptor answers every
     * "/snowdance/resources/" path, those paths never reach the asset loader.
     */
    fun createMainInterceptor(historyApi: HistoryApi, assetLoader: WebViewAssetLoader, mindMap: MindMap): InterceptorChain {
        return InterceptorChain()
            .addInterceptor(HistoryFileInterceptor(mindMap, historyApi))
            .addInterceptor(AssetLoaderInterceptor(assetLoader))
    }
}
