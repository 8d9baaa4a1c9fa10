/*
 * WebView base that copies each script passed to evaluateJavascript into a ScriptRecorder. It
 * installs a ReportingChromeClient that shares that recorder, so console errors arrive with recent
 * scripts. If a chrome client of another class is set, scripts are still recorded but nothing
 * reports them; only a warning is logged.
 */
package app.webview.console

import android.content.Context
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import net.fenbevo.donut.common.utils.Logging

// Records evaluated JavaScript so that console errors can be reported together with the
// recently evaluated code
abstract class RecordingWebView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    WebView(context, attrs, defStyleAttr) {

    internal val jsRecorder = ScriptRecorder()

    init {
        // The user agent is read once, at construction. Later changes to settings.userAgentString
        // do not show up in error reports.
        val agent = settings.userAgentString
        // This assignment goes through the overridden setWebChromeClient below. Because the client
        // is a ReportingChromeClient, no warning is logged.
        webChromeClient = ReportingChromeClient(jsRecorder, agent)
    }

    override fun evaluateJavascript(script: String, callback: ValueCallback<String?>?) {
        // The script is recorded before it is handed to WebView, so it is already in the recorder
        // when any console error it causes is reported.
        jsRecorder.record(script)
        super.evaluateJavascript(script, callback)
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        super.setWebChromeClient(client)
        // Null clears the client without a warning. Subclasses of the open ReportingChromeClient
        // also pass this check.
        if (client != null && client !is ReportingChromeClient)
            Logging.getLogger("RecordJavascriptCodeWebView")
                .warn(
                    "The WebChromeClient is not an instance of ReportErrorAndLogConsoleChromeClient and no javascript error will be reported: $client"
                )
    }
}
