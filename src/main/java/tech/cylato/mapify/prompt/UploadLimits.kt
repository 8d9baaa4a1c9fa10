/*
 * Sets upload rules: a MIME type check and a size cap for each source type.
 */
package tech.cylato.mapify.prompt

import app.mindmap.model.SourceType

object UploadLimits {
    /**
     * True for any string except the three exact values listed below; the match is exact and
     * case-sensitive.
     */
    fun isSpecificMimeType(mimeType: String) = isNotWildcardMime(mimeType)

    fun getMaxSizeBytes(type: SourceType): Long =
        when (type) {
            // 50 * 1024 * 1024 = 52,428,800 bytes; Audio allows 262,144,000 and Import
            // 209,715,200.
            SourceType.Image, SourceType.Document, SourceType.LongText -> 50L * 1024 * 1024
            SourceType.Audio -> 250L * 1024 * 1024
            SourceType.Import -> 200L * 1024 * 1024
            else -> Long.MAX_VALUE
        }

    private fun isNotWildcardMime(t: String) = !listOf("*/*", "video/*", "application/octet-stream").contains(t)
}
