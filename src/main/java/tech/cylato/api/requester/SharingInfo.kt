/*
 * Input for ShareCreator.share, whose positional destructuring depends on this field order.
 */
package tech.cylato.api.requester

import java.io.File

data class SharingInfo(
    val fileId: String,
    val thumbnailFile: File,
    val title: String?,
    val subTopicCount: Int?,
    val themeId: String?
)
