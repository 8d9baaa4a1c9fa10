package app.chat.model

import android.content.Context
import app.common.ResourceIds
import tech.cylato.api.aigc.Instruction
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.TranslateNodes

/**
 * Represents a translation request for mind map nodes.
 *
 * @property requirements The translation requirements/description text
 * @property language The target language for translation
 * @property documentSnapshotId Optional ID of the document snapshot to translate
 * @property networkingState The current state of the network request
 * @property id The unique identifier of the interaction
 */
data class MindmapTranslate(
    val requirements: String,
    val language: String,
    override val documentSnapshotId: String?,
    override val networkingState: Resource? = null,
    override val id: InteractionId = InteractionId(),
    override val instructionState: InstructionState = InstructionState.Idle,
) : Entity, Networked, Builder, Marker, Container {

    /**
     * Returns the title of this interaction for display.
     *
     * @param context The context used to access string resources
     * @return The localized title string
     */
    override fun getTitle(context: Context) = context.getString(ResourceIds.mindmapTranslateTitle)

    /**
     * Returns the translated nodes once the request succeeded.
     *
     * @return The translated nodes or null if the request has not succeeded
     */
    override val instruction: Instruction?
        get() = if (networkingState is Resource.Success) networkingState.data as TranslateNodes? else null

    /**
     * Returns a copy of this interaction without the document snapshot id.
     *
     * @return A new MindmapTranslate instance with the same configuration
     */
    override val config: Entity get() = this.copy(documentSnapshotId = null)

    /**
     * Returns a copy of this interaction with only the instruction state updated,
     * as long as the request succeeded; otherwise returns this interaction unchanged.
     *
     * @param state The new instruction state
     * @return A new MindmapTranslate instance with updated instruction state, or this instance
     */
    override fun withState(state: InstructionState): MindmapTranslate {
        // The state changes only after the request has succeeded, which is also the only case
        // where instruction returns nodes. Before that, this same instance comes back unchanged,
        // so callers cannot assume the new state was applied. The copy keeps networkingState, id
        // and documentSnapshotId.
        return if (networkingState is Resource.Success) this.copy(instructionState = state) else this
    }
}
