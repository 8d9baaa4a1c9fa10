/*
 * Chat state for a summarize interaction. It holds an optional resource, an id and an instruction
 * state, and passes its ModelInteraction members to the wrapped interaction. State changes come
 * back as ModelSummarize because the factory lambda rebuilds one with the same resource and id.
 */
package app.chat.model

import tech.cylato.api.aigc.Resource

// Delegates to DefaultModelInteraction, which builds new instances through the given factory.
data class ModelSummarize private constructor(
    private val data: ModelInteraction,
) : ModelInteraction by data, ChatState, ExecutableState {

    constructor(
        resource: Resource? = null,
        id: InteractionId = InteractionId(),
        instructionState: InstructionState = InstructionState.Idle,
    ) : this(
        DefaultModelInteraction(resource, id, instructionState) { state: InstructionState ->
            ModelSummarize(resource, id, state)
        },
    )

    /**
     * Keeps the id and current state and swaps only the resource.
     */
    fun withResource(resource: Resource?) = ModelSummarize(resource, id, state)

    /**
     * The cast depends on the wrapped interaction returning what the factory lambda built.
     */
    override fun startExecuting(executingState: InstructionState) =
        data.startExecuting(executingState) as ModelSummarize

    override fun withState(state: InstructionState) =
        data.withState(state) as ModelSummarize
}
