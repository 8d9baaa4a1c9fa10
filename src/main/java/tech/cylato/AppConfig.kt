package tech.cylato

/**
 * Build settings of this build (a release build): debug checks and detailed logs off, crash
 * collection allowed when the user consents.
 */
object AppConfig {
    val isDebug = false
    val isEnabled = isDebug

    /**
     * Token of the product-analytics project; this build has none.
     */
    val apiKey = ""

    fun isFeatureOn() = true
}
