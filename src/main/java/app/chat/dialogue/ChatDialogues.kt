package app.chat.dialogue

import ui.chat.message.MessageSection

data class ChatDialogues(
    val messages: List<MessageSection>,
    val isFloatingStopActionEnabled: Boolean = false,
    val isFloatingRetryActionEnabled: Boolean = true
) {

    companion object {

        /**
         * Both flags are off here, unlike the constructor's retry default of true.
         */
        private val EMPTY = ChatDialogues(emptyList(), false, false)

        fun empty(): ChatDialogues {
            return EMPTY
        }
    }
}
