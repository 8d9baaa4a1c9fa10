package tech.cylato

/**
 * Runtime switches of this build: no debug logging, no WebView debugging.
 */
object AppEnv {
    fun isDebug() = AppConfig.isDebug

    fun isWebDebuggable() = AppConfig.isDebug
}
