/*
 * Keep-annotated data holding a card's root topic and optional image, url and filename.
 */
package tech.cylato.ui.share.card

import androidx.annotation.Keep

@Keep
data class ShareCard(
    val rootTopic: ShareCardTopic,
    val image: String?,
    val url: String?,
    val filename: String?,
)
