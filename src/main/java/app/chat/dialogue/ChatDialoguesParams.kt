/*
 * Holds the inputs the dialogue code reads: context for strings, prompt templates, and selected
 * and root topic titles.
 */
package app.chat.dialogue

import android.content.Context
import suggestions.SuggestedPrompt

data class ChatDialoguesParams(
    val context: Context,
    val templates: List<SuggestedPrompt>,
    val selectedTopicId: String?,
    val selectedTopicTitle: String? = null,
    val rootTopicTitle: String?,
    val rootTopicId: String,
    val brainStormMessage: String?,
    val id: String
)
