/*
 * Defines the immutable chat entries that make up the conversation about the map, and the helpers
 * that read a collection of them. Each entry is a data class that changes only through copy, so an
 * update means a new value that keeps the same id. withInstructionState is how the step that runs
 * a function records its progress. isWorking comes from the Resource extensions, except for the
 * two generating entries, which also stay working until their instruction leaves Pending or
 * Executing. Interactions reads a string-keyed map of entries, in its iteration order, to find the
 * brainstorms still in use and the message history to send to the AI service.
 */
package tech.cylato.ui.chat.interactions

import app.chat.model.ChatRequest
import app.chat.model.InstructionState
import app.chat.model.InteractionId
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.InstructiveMessage
import tech.cylato.api.aigc.Message
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.Role
import tech.cylato.ui.chatlog.ChatLog

data class ChatInteraction(
    override val request: ChatRequest,
    override val snapshotId: String?,
    val parentNodeId: String,
    override val state: Resource<Any?>? = null,
    override val instructionState: InstructionState = InstructionState.Pending,
    override val id: InteractionId = InteractionId(),
) : ChatRequestInteraction, Retryable, InstructionInteraction, SnapshotInteraction, Workable {
    /**
     * A null state counts as running, so a new entry shows as working before its request starts. A
     * finished answer stops it working even if its function has not run yet.
     */
    override val isWorking: Boolean get() = state.isRunning
    /**
     * copy keeps the id, request, snapshot and state, and changes only instructionState.
     */
    override fun withInstructionState(state: InstructionState) = copy(instructionState = state)
}

/**
 * Working until the map it streams is imported: a finished answer whose markdown is not yet on
 * the map still counts as working.
 */
data class BrainStormInteraction(
    val request: ChatRequest,
    val context: CoroutineContext,
    override val state: Resource<Any?>? = null,
    val isDiscarded: Boolean = false,
    override val instructionState: InstructionState = InstructionState.Pending,
    override val id: InteractionId = InteractionId(),
) : GeneratingInteraction {
    /**
     * Delegates to isGenerating. For example, state Success with Executing still returns true,
     * while Success with Failed returns false.
     */
    override val isWorking: Boolean get() = isGenerating(state, instructionState)
    override fun withInstructionState(state: InstructionState) = copy(instructionState = state)
    /**
     * The coroutine is cancelled first, then a copy is returned. A running state becomes Cancelled
     * and keeps any partial data, while a finished state is left as it is. The instruction is
     * marked Failed with a CancellationException in both cases.
     */
    override fun cancel(): BrainStormInteraction {
        // Cancels the Job held in this context. The returned copy still carries the same context.
        context.cancel()
        return copy(state = state.cancelled(), instructionState = InstructionState.Failed(CancellationException()))
    }
}

/**
 * Same lifecycle as BrainStormInteraction, but it has no request and no discard flag. cancel takes
 * the same steps.
 */
data class SummarizeInteraction(
    val context: CoroutineContext,
    override val state: Resource<Any?>? = null,
    override val instructionState: InstructionState = InstructionState.Pending,
    override val id: InteractionId = InteractionId(),
) : GeneratingInteraction {
    override val isWorking: Boolean get() = isGenerating(state, instructionState)
    override fun withInstructionState(state: InstructionState) = copy(instructionState = state)
    override fun cancel(): SummarizeInteraction {
        context.cancel()
        return copy(state = state.cancelled(), instructionState = InstructionState.Failed(CancellationException()))
    }
}

/**
 * True while the request runs. After a Success it stays true only while the instruction is Pending
 * or Executing, and any other instruction state ends it. Every other non-running state returns
 * false.
 */
private fun isGenerating(state: Resource<Any?>?, instructionState: InstructionState) =
    state.isRunning || (state is Resource.Success &&
        (instructionState is InstructionState.Pending || instructionState is InstructionState.Executing))

/**
 * Unlike the generating entries, this stops working as soon as its Resource stops running,
 * whatever its instruction state.
 */
data class ExpandInteraction(
    val parentNodeId: String,
    override val snapshotId: String?,
    override val state: Resource<Any?>? = null,
    override val instructionState: InstructionState = InstructionState.Pending,
    override val id: InteractionId = InteractionId(),
) : NetworkInteraction, InstructionInteraction, SnapshotInteraction, Workable {
    override val isWorking: Boolean get() = state.isRunning
    override fun withInstructionState(state: InstructionState) = copy(instructionState = state)
}

/**
 * Carries the target language and the user's extra requirements. Working and instruction handling
 * match ExpandInteraction.
 */
data class TranslateInteraction(
    val userRequirements: String,
    val language: String,
    override val snapshotId: String?,
    override val state: Resource<Any?>? = null,
    override val instructionState: InstructionState = InstructionState.Pending,
    override val id: InteractionId = InteractionId(),
) : NetworkInteraction, InstructionInteraction, SnapshotInteraction, Workable {
    override val isWorking: Boolean get() = state.isRunning
    override fun withInstructionState(state: InstructionState) = copy(instructionState = state)
}

/** Topics added by the user from a chip; its answer is the function itself. */
data class AddTopicsInteraction(
    override val snapshotId: String?,
    val function: AddTopicsToNode,
    override val instructionState: InstructionState = InstructionState.Pending,
    override val id: InteractionId = InteractionId(),
) : NetworkInteraction, InstructionInteraction, SnapshotInteraction {
    /**
     * Built anew on each read and always a Success. As a result, .function yields this function,
     * .text is null because the message is empty, and isRunning is false.
     */
    override val state: Resource<Any?> get() = Resource.Success(InstructiveMessage("", function))
    override fun withInstructionState(state: InstructionState) = copy(instructionState = state)
}

/** Follow-up questions for [content] (null: the whole map). */
data class SuggestionInteraction(
    val content: String?,
    override val state: Resource<Any?>? = null,
    override val id: InteractionId = InteractionId(),
) : NetworkInteraction, Workable {
    override val isWorking: Boolean get() = state.isRunning
    /**
     * Only a Success whose data is a List gives items, and only its String elements are kept. For
     * example, data listOf("a", 1, "b") gives ["a", "b"]. A running state or any other data gives
     * an empty list.
     */
    val suggestions: List<String>
        get() = ((state as? Resource.Success)?.data as? List<*>)?.filterIsInstance<String>().orEmpty()
}

/** A summary of the conversation so far. */
data class SummaryInteraction(
    override val state: Resource<Any?>? = null,
    override val id: InteractionId = InteractionId(),
) : NetworkInteraction, Workable {
    override val isWorking: Boolean get() = state.isRunning
}

data class WebSearchInteraction(
    val query: String,
    override val state: Resource<Any?>? = null,
    override val id: InteractionId = InteractionId(),
) : NetworkInteraction, Workable {
    override val isWorking: Boolean get() = state.isRunning
}

/** The conversation saved with the map, shown before anything new. */
data class ChatHistoryInteraction(
    val chatLog: ChatLog?,
    override val id: InteractionId = InteractionId(),
) : SortableInteraction

/**
 * Carries only an id, so chatMessages adds nothing for it.
 */
data class DividerInteraction(
    override val id: InteractionId = InteractionId(),
) : SortableInteraction

/**
 * Stateless helpers over the whole entry map.
 */
object Interactions {
    /**
     * Drops every entry that is not a brainstorm and every brainstorm marked discarded.
     */
    fun brainStorms(interactions: Map<String, SortableInteraction>): List<BrainStormInteraction> =
        interactions.values.filterIsInstance<BrainStormInteraction>().filter { !it.isDiscarded }

    /**
     * The conversation as the AI service takes it: the saved messages, then each chat request with
     * its answer. Requests that failed or were stopped are left out.
     */
    fun chatMessages(interactions: Map<String, SortableInteraction>): List<Message> =
        interactions.values.flatMap { interaction ->
            when (interaction) {
                is ChatHistoryInteraction -> interaction.chatLog?.messages.orEmpty().mapNotNull { message ->
                    val text = message.text?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    // Saved messages with null or blank text were skipped above. Only the role
                    // type "assistant" becomes ASSISTANT; a null role or any other type is sent as
                    // USER.
                    val role = if (message.role?.type == "assistant") Role.ASSISTANT else Role.USER
                    Message(role, text)
                }
                is ChatInteraction -> {
                    // text is null when the answer data is not a MessageProvider or its message is
                    // empty.
                    val answer = interaction.state.text
                    // Any state other than Success adds nothing. Loading, Progress and Cancelled
                    // entries are left out, so partial text from a stopped request is never sent
                    // back.
                    if (interaction.state !is Resource.Success) {
                        emptyList()
                    } else {
                        // Each message is dropped on its own terms. A Success with no answer text
                        // yields only the user message, and a blank request with an answer yields
                        // only the assistant message.
                        listOfNotNull(
                            interaction.request.text.takeIf { it.isNotBlank() }?.let { Message(Role.USER, it) },
                            answer?.let { Message(Role.ASSISTANT, it) },
                        )
                    }
                }
                else -> emptyList()
            }
        }
}
