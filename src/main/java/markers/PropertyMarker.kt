package markers

/** Marks a page-message field that holds the page's property data (sheets of UpdateContentJson). */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class PropertyMarker
