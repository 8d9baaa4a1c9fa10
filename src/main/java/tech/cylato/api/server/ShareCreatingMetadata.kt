/*
 * Holds three nullable fields: a title, a sub-topic count and a theme id.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class ShareCreatingMetadata(
    val title: String?,
    val subTopicCount: Int?,
    val themeId: String?,
)
