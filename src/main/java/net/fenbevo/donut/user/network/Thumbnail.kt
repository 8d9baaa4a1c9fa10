/*
 * Describes one preview image: pixel size, link, and an optional play-button variant link.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class Thumbnail(
    val width: Int,
    val height: Int,
    val link: String,
    val linkWithPlayButton: String?
)
