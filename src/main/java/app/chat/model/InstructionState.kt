package app.chat.model

/**
 * Where the function an answer calls stands: waiting, applied to the map, handed to another
 * request, or refused.
 */
sealed interface InstructionState {
    data object Pending : InstructionState
    data object Executing : InstructionState
    data object Completed : InstructionState
    data object Delegated : InstructionState
    data class Failed(val error: Throwable) : InstructionState
}
