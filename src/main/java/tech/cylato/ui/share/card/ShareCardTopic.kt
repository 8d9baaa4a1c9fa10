package tech.cylato.ui.share.card

import androidx.annotation.Keep

/**
 * Tree node; children default to empty, so leaves need no list.
 */
@Keep
data class ShareCardTopic(
  val title: String,
  /** Level of the title from the central topic. */
  val level: Int,
  val children: List<ShareCardTopic> = emptyList(),
)
