/*
 * Builds the loader that serves the mind map's raw files from internal storage under
 * "/document_raw/" and the app's bundled assets for every other path.
 */
package tech.cylato.ui.viewer

import android.content.Context
import androidx.webkit.WebViewAssetLoader
import tech.cylato.ui.history.MindMap

fun createAssetLoader(context: Context, mindMap: MindMap): WebViewAssetLoader =
    WebViewAssetLoader.Builder()
        .addPathHandler(
            "/document_raw/",
            PathHandlerChain()
                .addHandler(WebViewAssetLoader.InternalStoragePathHandler(context, mindMap.raw))
        )
        .addPathHandler(
            "/",
            WebViewAssetLoader.AssetsPathHandler(context)
        )
        .setHttpAllowed(true)
        .build()
