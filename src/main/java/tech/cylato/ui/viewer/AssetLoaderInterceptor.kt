/*
 * Adapts the asset loader to the interceptor interface. Each request URL is passed to the loader,
 * and load exceptions are turned into fixed error responses instead of being thrown.
 */
package tech.cylato.ui.viewer

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import java.io.FileNotFoundException
import java.io.IOException
import net.fenbevo.donut.common.utils.Logging

class AssetLoaderInterceptor(private val assetLoader: WebViewAssetLoader) : WebRequestInterceptor, Logging {
    override fun intercept(request: WebResourceRequest): WebResourceResponse? {
        try {
            val response = assetLoader.shouldInterceptRequest(request.url)
            // JavaScript files get an explicit MIME type. A null result means no handler matched,
            // and it is returned unchanged.
            return if (response != null && request.url.path?.endsWith(".js") == true) {
                response.mimeType = "application/javascript"
                response
            } else {
                response
            }
        } catch (e: FileNotFoundException) {
            logger.error("Failed to load $request", e)
            return ResponseFactory.notFoundResponse
        } catch (e: IOException) {
            logger.error("Failed to load $request", e)
            return ResponseFactory.serverErrorResponse
        }
    }
}
