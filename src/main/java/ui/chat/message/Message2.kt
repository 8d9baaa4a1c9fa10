/*
 * Defines the closed set of message kinds a section can hold. Each kind is a data class, and every
 * kind except LoadingText carries a stale flag alongside its content.
 */
package ui.chat.message

import chat.action.ChatAction

sealed interface Message2 {
    companion object MessageFactory {
        /**
         * Builds a Text message, with stale defaulting to false and the vararg actions turned into
         * a list.
         */
        fun create(text: String, stale: Boolean = false, vararg actions: ChatAction): Text {
            return Text(text, stale, actions.toList())
        }
    }

    data class Text(
        val text: String,
        val stale: Boolean,
        val actions: List<ChatAction>
    ) : Message2

    data class HintList(
        val title: String,
        val stale: Boolean,
        val details: List<ChatAction>
    ) : Message2

    data class LoadingText(
        val text: String,
        val actions: List<ChatAction>
    ) : Message2

    data class Image(
        val title: String,
        val stale: Boolean,
        val imagePath: String,
        val actions: List<ChatAction>
    ) : Message2
}
