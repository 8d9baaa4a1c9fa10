/*
 * Runtime exception that carries a truncated JavaScript console error message, which
 * ReportingChromeClient passes to CrashUtils.recordException.
 */
package app.webview.console

internal class ConsoleErrorException(override val message: String) : RuntimeException(message)
