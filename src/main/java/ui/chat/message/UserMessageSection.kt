/*
 * Holds the user's messages as MessageItem entries. The builder appends text items, and build
 * returns null when none were added.
 */
package ui.chat.message

import android.content.Context

data class UserMessageSection(
    val messages: List<MessageItem>,
    val type: MessageType = MessageType.User
) : MessageSection {

    companion object UserMessageSectionFactory {
        fun create(vararg messages: MessageItem): UserMessageSection {
            return UserMessageSection(messages.toList())
        }
    }

    class UserMessageBuilder(context: Context) : SectionBuilder {

        private val messages = mutableListOf<MessageItem>()

        override fun build(): UserMessageSection? {
            if (messages.isEmpty()) return null
            // The section is given the builder's own list, and its type stays at the User default.
            return UserMessageSection(messages)
        }

        fun addText(text: String) {
            messages.add(MessageItem.TextItem(text))
        }
    }
}
