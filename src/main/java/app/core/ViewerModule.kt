/*
 * Koin module that builds a WebRequestInterceptor from HistoryApi, Context and a caller-supplied
 * MindMap.
 */
package app.core

import android.content.Context
import org.koin.dsl.module
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.viewer.createAssetLoader
import tech.cylato.ui.viewer.ResponseFactory
import tech.cylato.ui.viewer.WebRequestInterceptor

val viewerModule = module {
    // factory yields a fresh interceptor on each request. The caller must pass a MindMap
    // parameter, which both the loader and the interceptor receive.
    factory<WebRequestInterceptor> { params ->
        val historyApi = get<HistoryApi>()
        val context = get<Context>()
        val loader = createAssetLoader(context, params.get<MindMap>())
        ResponseFactory.createMainInterceptor(historyApi, loader, params.get<MindMap>())
    }
}
