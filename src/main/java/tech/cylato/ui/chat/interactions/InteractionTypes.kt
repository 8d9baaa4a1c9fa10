package tech.cylato.ui.chat.interactions

import app.chat.model.ChatRequest
import app.chat.model.InstructionState
import app.chat.model.InteractionId
import tech.cylato.api.aigc.AigcEventSource
import tech.cylato.api.aigc.EmptyMarker
import tech.cylato.api.aigc.InstructiveMessage
import tech.cylato.api.aigc.MessageProvider
import tech.cylato.api.aigc.Resource

/** One entry of the chat about the map, kept in the order it was first pushed. */
interface SortableInteraction {
    val id: InteractionId
}

/** An entry answered by the AI service; [state] is null until the request starts. */
interface NetworkInteraction : SortableInteraction {
    val state: Resource<Any?>?
}

/** An entry whose answer may call a function on the map. */
interface InstructionInteraction : SortableInteraction {
    val instructionState: InstructionState
    fun withInstructionState(state: InstructionState): InstructionInteraction
}

/** An entry that kept the map's snapshot from before it, so undo can restore it. */
interface SnapshotInteraction {
    val snapshotId: String?
}

interface Workable {
    val isWorking: Boolean
}

interface Retryable {
    val request: ChatRequest
}

interface ChatRequestInteraction : NetworkInteraction {
    val request: ChatRequest
}

/** An entry that makes the whole map (brainstorm, summarize); cancelling it stops its coroutine. */
interface GeneratingInteraction : NetworkInteraction, InstructionInteraction, Workable {
    fun cancel(): GeneratingInteraction
}

sealed interface InteractionEvent {
    data class Push(val interaction: SortableInteraction) : InteractionEvent
    data class Remove(val id: String) : InteractionEvent
    data object Clear : InteractionEvent
}

val Resource<Any?>?.isRunning: Boolean
    get() = this == null || this is Resource.Loading || this is Resource.Progress

/** The answer so far: the data of a Progress or a Success. */
val Resource<Any?>?.result: Any?
    get() = when (this) {
        is Resource.Progress -> data
        is Resource.Success -> data
        is Resource.Cancelled -> data
        else -> null
    }

/** The text of the answer so far, or null when it has none. */
val Resource<Any?>?.text: String?
    get() = (result as? MessageProvider)?.message?.takeIf { it.isNotEmpty() }

/** The function a successful answer calls: its own, or the answer itself when it is one. */
val Resource<Any?>?.function: EmptyMarker?
    get() = when (val data = (this as? Resource.Success)?.data) {
        is InstructiveMessage -> data.function
        is EmptyMarker -> data
        else -> null
    }

/** The handle that stops the running request, while it has one. */
val Resource<Any?>?.stopHandle: AigcEventSource?
    get() = this as? AigcEventSource

internal fun Resource<Any?>?.cancelled(): Resource<Any?>? =
    if (isRunning) Resource.Cancelled(result) else this
