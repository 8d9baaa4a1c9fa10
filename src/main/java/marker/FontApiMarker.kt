package marker

/**
 * Marks the font helpers that load families from the app's assets (FontUtils.kt).
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class FontApiMarker
