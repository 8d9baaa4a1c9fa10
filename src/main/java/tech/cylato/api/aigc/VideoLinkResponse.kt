/*
 * Wraps a list of parse results and derives summary values from it; every accessor treats a null
 * list as having no entries.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import okio.ByteString.Companion.decodeBase64

@Keep
data class VideoLinkResponse(val result: List<VideoParseResult>?) {
    /**
     * Takes the first non-null duration, so [null, 42, 7] gives 42, and falls back to -1.
     */
    val duration: Int
        get() {
            val duration = result?.firstOrNull { it.duration != null }?.duration
            return duration ?: -1
        }

    fun hasCache(): Boolean {
        return result?.any { it.hasCache == true } ?: false
    }

    fun hasTranscript(): Boolean {
        return result?.any { it.hasTranscript == true } ?: false
    }

    /**
     * Uses the first entry that has a thumbnail; the result is null if there is none or the base64
     * is invalid.
     */
    fun thumbnail(): ByteArray? {
        val b64 = result?.firstOrNull { it.thumbnail != null }?.thumbnail
        // Decode the base64 payload that follows the data-URI prefix
        return b64?.substringAfter("base64,")?.decodeBase64()?.toByteArray()
    }
}
