package app.chat.model

import tech.cylato.api.aigc.Resource

data class Expand(
    val parentNodeId: String,
    val documentSnapshotId: String?,
    override val networkingState: Resource? = null,
    override val id: InteractionId = InteractionId(),
    override val instructionState: InstructionState = InstructionState.Idle,
    // The new state is only taken over once networking has succeeded
    val onUpdateInstructionExecutingState: (InstructionState) -> Expand = {
        if (networkingState is Resource.Success) Expand(
            parentNodeId,
            documentSnapshotId,
            networkingState,
            id,
            it
        ) else Expand(
            parentNodeId,
            documentSnapshotId,
            networkingState,
            id,
            instructionState
        )
    },
) : ChatState, Entity, Marker, Container {
    // Goes through onUpdateInstructionExecutingState, so the state applies only once networking
    // has succeeded.
    override fun executeInstruction(executingState: InstructionState) =
        onUpdateInstructionExecutingState(executingState)

    // The cast throws ClassCastException if the inherited withFilter returns anything other than
    // an Expand.
    override fun withFilter(state: InstructionState): Expand =
        super<ChatState>.withFilter(state) as Expand

    // Copy without the document snapshot
    override val config: Entity
        get() = copy(documentSnapshotId = null)
    // The snapshot id doubles as the name; it is null when there is no snapshot.
    override val name: String?
        get() = documentSnapshotId
}
