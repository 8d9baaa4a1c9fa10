package exceptions2

/** Marks a page-message handler whose failures are logged but not sent to crash reporting. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SkipReport
