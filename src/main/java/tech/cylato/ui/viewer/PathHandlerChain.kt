/*
 * Combines several asset-loader path handlers behind a single one. Each handler is asked in
 * insertion order with the same path, and the first non-null response is returned, or null if none
 * answers.
 */
package tech.cylato.ui.viewer

import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader

class PathHandlerChain : WebViewAssetLoader.PathHandler {
    private val handlers = arrayListOf<WebViewAssetLoader.PathHandler>()

    override fun handle(path: String): WebResourceResponse? {
        for (handler in handlers) {
            val response = handler.handle(path)
            if (response != null) return response
        }
        return null
    }

    fun addHandler(handler: WebViewAssetLoader.PathHandler) = apply {
        handlers.add(handler)
    }
}
