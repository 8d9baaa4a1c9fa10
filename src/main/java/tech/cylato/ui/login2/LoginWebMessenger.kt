/*
 * Sends a google_authorized event carrying caller data to a WebView page by running
 * window.postMessage through a javascript: URL, queued with webView.post.
 */
package tech.cylato.ui.login2

import android.webkit.WebView
import net.fenbevo.donut.common.utils.Logging

class LoginWebMessenger(private val webView: WebView) {
    private val logger = Logging.getLogger("LoginMessager")

    private fun evaluateScript(script: String) {
        webView.loadUrl("javascript:window.postMessage(" + script.trimIndent() + ")")
    }

    /**
     * data is inserted into the script unescaped, so it must already be a valid JavaScript
     * expression, such as JSON text.
     */
    fun sendGoogleCredential(data: String) {
        webView.post {
            logger.info("postGoogleAuthorizedCredential")
            evaluateScript(
                """
      {
        "event": "google_authorized",
        "data": $data
      }
    """
            )
        }
    }

    fun release() {
    }
}
