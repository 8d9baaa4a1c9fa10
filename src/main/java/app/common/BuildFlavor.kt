package app.common

/**
 * This build is the one for the Google Play store.
 */
object BuildFlavor {
    fun isGooglePlay() = true
}
