package app.chat.dialogue

import android.content.Context

/**
 * Only selectedTopicTitle has a default; every other field must be passed.
 */
data class ChatDialoguesParams(
    val context: Context,
    val templates: List<Any>,
    val selectedTopicId: String?,
    val selectedTopicTitle: String? = null,
    val rootTopicTitle: String?,
    val rootTopicId: String,
    val brainStormMessage: String?,
    val id: String
)
