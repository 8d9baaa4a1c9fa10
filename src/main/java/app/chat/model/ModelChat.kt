package app.chat.model

import android.content.Context
import app.common.ResourceIds
import tech.cylato.api.aigc.FunctionCall
import tech.cylato.api.aigc.Resource

/**
 * Represents a chat interaction with a language model.
 * Implements various interfaces for UI and data handling.
 *
 * @property data Internal state holder for the chat interaction
 * @property request The original chat request
 * @property overrideTopicId Optional topic id override
 * @property documentSnapshotId Optional ID of the document snapshot
 */
data class ModelChat(
    val data: ChatState,
    override val request: ChatRequest,
    val overrideTopicId: String?,
    override val documentSnapshotId: String?,
) : ChatState by data, Entity, Provider, Marker, Container {

    /**
     * Secondary constructor for creating a new ModelChat instance with default values
     */
    constructor(
        request: ChatRequest,
        documentSnapshotId: String?,
        overrideTopicId: String?,
        networkingState: Resource? = null,
        id: InteractionId = InteractionId(),
        instructionState: InstructionState = InstructionState.Idle,
    ) : this(
        data = DefaultModelInteraction(
            networkingState = networkingState,
            id = id,
            instructionState = instructionState,
            copier = { ModelChat(request, documentSnapshotId, overrideTopicId, networkingState, id, it) }
        ),
        request = request,
        overrideTopicId = overrideTopicId,
        documentSnapshotId = documentSnapshotId
    )

    /**
     * Unlike MindmapTranslate.config, this copy keeps documentSnapshotId.
     */
    override val config: Entity get() = this.copy(documentSnapshotId = documentSnapshotId)

    override fun getTitle(context: Context): String {
        // This when has no else branch, so null and every FunctionCall must be listed. Any new
        // FunctionCall breaks compilation here until it is given a title.
        return when (request.getFunctionCall()) {
            FunctionCall.WEB_SEARCH_IF_USER_ASKED -> {
                context.getString(ResourceIds.webSearchTitle)
            }

            null, FunctionCall.CLEAR_CHAT_HISTORY, FunctionCall.REGENERATE_MINDMAP, FunctionCall.REGENERATE_TOPIC_OF_NODE, FunctionCall.EXPAND_MINDMAP_TOPIC_NODE, FunctionCall.ADD_TOPICS_TO_NODE, FunctionCall.MODIFY_NODES, FunctionCall.TRANSLATE_MINDMAP_NODES, FunctionCall.GENERATE_IMAGE -> {
                // This calls the default getTitle declared in ChatState, not the override held by
                // data.
                super<ChatState>.getTitle(context)
            }
        }
    }
    /**
     * Both casts depend on data's copier, which rebuilds a ModelChat.
     */
    override fun withState(state: InstructionState): ModelChat = data.withState(state) as ModelChat
    override fun withInstruction(executingState: InstructionState): ModelChat = data.withInstruction(executingState) as ModelChat
    /**
     * Rebuilding through the secondary constructor gives data a fresh copier that captures the new
     * networking state. A plain copy would keep the old copier. Its parameter order differs from
     * the primary constructor: documentSnapshotId comes before overrideTopicId. Both are String?,
     * so swapping them still compiles.
     */
    fun withNetworkingState(networkingState: Resource?) = ModelChat(
        request, documentSnapshotId, overrideTopicId, networkingState, id, instructionState
    )
}
