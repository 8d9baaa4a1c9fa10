/*
 * Holds details parsed for a link.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class URLDetailData(
    val id: String,
    val title: String?,
    val isVideoUrl: Boolean,
    val thumbnail: String?,
    val thumbnails: List<Thumbnail>,
    val embedUrl: String?,
    val preview: PreviewData?
) {
    /**
     * Empty strings count as missing: title "" with preview title "Clip" yields "Clip"; both empty
     * or null yields null.
     */
    fun getMeaningfulTitle(): String? = title?.takeIf { it.isNotEmpty() } ?: preview?.title?.takeIf { it.isNotEmpty() }
}
