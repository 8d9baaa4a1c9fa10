/*
 * Clear-chat-history action whose default content is a localized string resource read through the
 * given context.
 */
package tech.cylato.api.aigc

import android.content.Context
import resources.R

data object ClearChatHistory : AigcAction(tag = "clear_chat_history"), DefaultContentProvider, EmptyTag, Regenerable {
    override fun defaultContent(context: Context): String {
        return context.getString(R.string.obook_clear_conversation_history_and_context_successfully)
    }
}
