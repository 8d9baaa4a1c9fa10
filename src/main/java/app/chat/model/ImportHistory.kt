package app.chat.model

import tech.cylato.AppConfig
import tech.cylato.ui.chatlog.ChatLog

data class ImportHistory(
    val chatLog: ChatLog?,
    override val id: InteractionId = InteractionId()
) : Entity {
    // The full chat log is printed only when enabled, otherwise just the message count
    override fun toString(): String {
        // Safe calls mean a null chatLog prints size:null instead of throwing.
        return if (AppConfig.isEnabled) "ImportHistory(chatLog='$chatLog', id=$id)"
        else "ImportHistory(chatLog='size:${chatLog?.messages?.size}', id=$id)"
    }
}
