/*
 * Holds one chat interaction whose executeInstruction passes the new instruction state to the
 * supplied callback, which decides the resulting ChatState.
 */
package app.chat.model

import tech.cylato.api.aigc.Resource

data class DefaultModelInteraction(
    override val networkingState: Resource?,
    override val id: InteractionId,
    override val instructionState: InstructionState,
    val onUpdateInstructionExecutingState: (InstructionState) -> ChatState
) : ChatState {
    override fun executeInstruction(executingState: InstructionState) =
        onUpdateInstructionExecutingState(executingState)
}
