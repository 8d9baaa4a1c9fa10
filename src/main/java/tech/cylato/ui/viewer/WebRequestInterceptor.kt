package tech.cylato.ui.viewer

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/** Answers a viewer request, or returns null to let the next interceptor (or the WebView) handle it. */
fun interface WebRequestInterceptor {
    fun intercept(request: WebResourceRequest): WebResourceResponse?
}
