package roles

import tech.cylato.ui.chatlog.Role

/** The AI's side of a saved conversation. */
data class Assistant(
    override val id: String = "assistant",
    override val name: String = "assistant",
    override val type: String = "assistant",
    override val avatar: String? = null,
) : Role {
    companion object {
        fun create() = Assistant()
    }
}
