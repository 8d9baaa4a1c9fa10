package app.chat.model

import android.content.Context
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import tech.cylato.api.aigc.Instruction
import tech.cylato.api.aigc.Resource

/**
 * Represents a chat interaction with a language model that uses brainstorming functionality.
 * Implements various interfaces for UI and data handling, including Job interface for cancellation.
 *
 * @property request The original chat request
 * @property context The coroutine context for the interaction
 * @property discard Discard flag of the interaction
 * @property data Internal state holder for the interaction
 */
data class ModelBrainStorm(
    val request: ChatRequest,
    val context: CoroutineContext,
    val discard: Boolean,
    val data: ChatState,
) : ChatState, Job {

    /**
     * Secondary constructor for creating a new ModelBrainStorm instance with default values
     */
    constructor(
        request: ChatRequest,
        context: CoroutineContext,
        discard: Boolean = false,
        networkingState: Resource? = null,
        id: InteractionId = InteractionId(),
        instructionState: InstructionState = InstructionState.Idle,
    ) : this(
        request = request,
        context = context,
        discard = discard,
        data = DefaultModelInteraction(
            networkingState = networkingState,
            id = id,
            instructionState = instructionState,
            copier = { ModelBrainStorm(request, context, discard, networkingState, id, it) }
        )
    )

    /**
     * These values always come from data. When the secondary constructor is used, data is a
     * DefaultModelInteraction holding the constructor arguments.
     */
    override val id: InteractionId get() = data.id
    override val networkingState: Resource? get() = data.networkingState
    override val instructionState: InstructionState get() = data.instructionState
    override val isNetworking: Boolean get() = data.isNetworking
    override val instruction: Instruction? get() = data.instruction

    override fun getTitle(context: Context) = data.getTitle(context)

    /**
     * Cancels the current chat interaction by cancelling its coroutine context
     * and updating the networking state to Cancelled:
     *
     * - Loading state -> replaced with Cancelled (with no data)
     * - Progress state -> replaced with Cancelled (preserving progress data)
     * - Other states -> remain unchanged
     *
     * @return A new ModelBrainStorm instance with the updated cancelled state
     */
    override fun cancel(): ModelBrainStorm {
        // The coroutine context is cancelled first, then the state snapshot is rebuilt.
        // kotlinx.coroutines cancels the Job held in this context, if there is one.
        context.cancel() // Cancel the coroutine context

        // networkingState has a custom getter, so Kotlin cannot smart-cast it. That is why the
        // Progress branch casts explicitly to read its data.
        val newState = when (networkingState) {
            is Resource.Loading -> Resource.Cancelled(null)
            is Resource.Progress -> Resource.Cancelled((networkingState as Resource.Progress).data)
            else -> networkingState
        }
        // The instruction state becomes Cancelled even when the networking state was left as it
        // was, for example after success.
        return this.withStates(networkingState = newState, instructionState = InstructionState.Cancelled)
    }

    /**
     * Creates a new instance with the given networking and instruction states.
     */
    fun withStates(
        networkingState: Resource? = this.networkingState,
        instructionState: InstructionState = this.instructionState,
    ) = ModelBrainStorm(request, context, discard, networkingState, id, instructionState)

    /**
     * Delegates state modification to the data object while preserving the ModelBrainStorm type.
     */
    override fun withState(state: InstructionState): ModelBrainStorm {
        // The cast relies on data returning a ModelBrainStorm. The copier that the secondary
        // constructor passes to DefaultModelInteraction builds one. Any other data type makes this
        // cast throw.
        return data.withState(state) as ModelBrainStorm
    }

    /**
     * Delegates state modification to the data object while preserving the ModelBrainStorm type.
     */
    override fun withInstruction(executingState: InstructionState): ModelBrainStorm {
        return data.withInstruction(executingState) as ModelBrainStorm
    }
}
