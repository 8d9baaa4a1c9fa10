package tech.cylato.api.aigc

/**
 * equals and hashCode still compare the full message text.
 */
data class InstructiveMessage(
    override val message: String,
    val function: EmptyMarker? = null,
) : MessageProvider {
    // Shows only the message length, not its text.
    override fun toString(): String = "InstructiveMessage(length=${message.length}, function=$function)"
}
