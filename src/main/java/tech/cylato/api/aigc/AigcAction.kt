package tech.cylato.api.aigc

import android.content.Context

/**
 * A function call of the AI, named by its wire tag.
 */
sealed class AigcAction(tag: String) : FunctionCall2(tag)

/** What an AI answer can carry besides its text: a function call or a summary. */
interface EmptyMarker

/** A function call shown with no text of its own. */
interface EmptyTag

/** A function call the chat offers again as an action (`chat.action.toAction`). */
sealed interface Regenerable

interface DefaultContentProvider {
    fun defaultContent(context: Context): String
}

interface MessageProvider {
    val message: String
}

/** A summary: its markdown, or the id of the summary task making it. */
data class SummaryContent(val content: String? = null, val taskId: String? = null) : EmptyMarker

typealias ChatMessage = Message

/** An HTTP failure whose body is not the server's envelope; [bytes] is that body. */
class ApiException2(val code: Int, msg: String, val bytes: ByteArray?) : Exception(msg)

/** Makes the client that creates summary tasks, telling [create]'s caller once the request is sent. */
interface NewTaskApiFactory {
    fun create(onTaskCreated: () -> Unit): NewTaskApi
}
