/*
 * Immutable metadata for one stored subfile; @Keep stops code shrinking from stripping or renaming
 * it.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class Subfile(
    val etag: String,
    val key: String,
    val lastModified: String,
    val size: Int,
    val filename: String,
)
