package ui.chat.message

/** One block of the chat panel: the user's messages or the AI's. */
interface MessageSection

interface SectionBuilder {
    fun build(): MessageSection?
}

enum class MessageType {
    User,
    CylaTo,
}

sealed interface MessageItem {
    data class TextItem(val text: String) : MessageItem
}
