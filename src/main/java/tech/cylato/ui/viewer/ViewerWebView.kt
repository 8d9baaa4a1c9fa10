/*
 * A recording WebView configured at construction through the shared setup helper, with its user
 * agent logged. Remote debugging of web contents is enabled only for debuggable builds.
 */
package tech.cylato.ui.viewer

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import net.fenbevo.donut.common.exts.setupWebView
import net.fenbevo.donut.common.utils.Logging
import app.webview.console.RecordingWebView

class ViewerWebView(context: Context) : RecordingWebView(context, null, 0), Logging {
    init {
        setupWebView(false)
        enableDebuggingIfDebuggable()
        logger.info("User Agent: ${settings.userAgentString}")
    }

    private fun enableDebuggingIfDebuggable() {
        // The debugging switch is static, so it applies to every WebView in the process.
        if (0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }
}
