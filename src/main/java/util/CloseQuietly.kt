/*
 * Closes a resource that may be null and swallows any Exception that close throws.
 */
package util

import java.io.Closeable

fun Closeable?.closeQuietly() {
    try {
        this?.close()
    } catch (_: Exception) {
    }
}
