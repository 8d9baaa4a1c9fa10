/*
 * Turns WebView console output into log lines, using the level WebView reports. For errors, it
 * also dumps the recorder's recent scripts and records a crash exception. The user agent and those
 * scripts are attached as keys. The recorder is shared with RecordingWebView, which fills it.
 */
package app.webview.console

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.google.firebase.crashlytics.KeyValueBuilder as ErrorDetails
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.AppConfig

// Logs console messages and reports JavaScript errors along with the recently evaluated scripts
open class ReportingChromeClient(private val recorder: ScriptRecorder, private val userAgent: String) :
    WebChromeClient(),
    Logging {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        // The message is truncated to 256 characters for both the log line and the exception. A
        // 1000-character message keeps only its first 256.
        val takeMessage = consoleMessage.message().take(256)
        val logLevel = consoleMessage.messageLevel()
        // The source file and line are added only when AppConfig.isEnabled is true.
        val stackInfo =
            if (AppConfig.isEnabled)
                " at ${consoleMessage.sourceId()}:${consoleMessage.lineNumber()}"
            else ""
        val logMessage = "[${logLevel}] ${takeMessage}${stackInfo}"
        // Levels other than WARNING and ERROR, such as LOG, DEBUG and TIP, are logged at info.
        when (consoleMessage.messageLevel()) {
            ConsoleMessage.MessageLevel.WARNING -> logger.warn(logMessage)
            ConsoleMessage.MessageLevel.ERROR -> {
                // The script snapshot is taken once, so the log dump and the crash keys list the
                // same scripts even if more are recorded meanwhile.
                val jsCode = recorder.getRecentScripts()
                logger.error(logMessage)
                if (jsCode.isEmpty()) logger.info("no javascript code records found")
                else
                    logger.info("Recent javascript codes:\n${jsCode.joinToString("\n")}")
                CrashUtils.recordException(
                    ConsoleErrorException(takeMessage),
                    takeMessage,
                ) {
                    // The block's receiver is handed to reportErrorDetails as the builder that
                    // receives the keys.
                    reportErrorDetails(this@ReportingChromeClient, jsCode, this)
                }
            }
            else -> logger.info(logMessage)
        }
        // Returning true marks every console message as handled by this client.
        return true
    }

    companion object {
        private fun reportErrorDetails(
            client: ReportingChromeClient,
            jsCode: Array<String>,
            trackError: ErrorDetails,
        ) {
            // The array is in recording order, oldest first. With scripts A, B and C recorded, the
            // keys become lastScript=A, script_0=B and script_1=C.
            trackError.key("UserAgent", client.userAgent)
            jsCode.firstOrNull()?.let { trackError.key("lastScript", it) }
            jsCode.drop(1).forEachIndexed { i, c -> trackError.key("script_${i}", c) }
        }
    }
}
