/*
 * Records an instruction being run against an optional document snapshot, starting Pending by
 * default.
 */
package app.chat.model

import tech.cylato.api.aigc.Instruction

data class InstructionExecuting(
    override val id: InteractionId = InteractionId(),
    val documentSnapshotId: String?,
    val instruction: Instruction,
    override val instructionState: InstructionState = InstructionState.Pending
) : Entity, Builder, Container {
    // Copy without the document snapshot
    override val config: Entity
        get() = copy(documentSnapshotId = null)
    override val name: String?
        get() = documentSnapshotId
    override val model: Instruction
        get() = instruction

    /**
     * Only the state changes; id, snapshot and instruction are kept, so the copy stays the same
     * interaction.
     */
    override fun withFilter(state: InstructionState): Builder = copy(instructionState = state)

}
