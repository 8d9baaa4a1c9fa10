/*
 * Describes a link target with an optional title and video preview details.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep

@Keep
data class Hyperlink(
    val href: String,
    val title: String?,
    val videoThumbnail: String?,
    val videoEmbedUrl: String?
)
