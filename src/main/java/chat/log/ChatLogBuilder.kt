/*
 * Serializes chat conversations into chat-log form. concatChatLog parses a saved log string,
 * falling back to an empty object if that fails, and attaches the given content under
 * "relatedFile" together with metadata and an empty resources array. toChatLog walks the
 * interaction records in map order. It turns each request into a user message and each settled
 * network answer into an assistant message, and it keeps the saved log text from a history record
 * as the origin.
 */
package chat.log

import app.chat.dialogue.ChatDialoguesParams
import app.chat.dialogue.buildErrorMessage
import app.chat.dialogue.buildResponseMessage
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.fenbevo.donut.common.utils.Logging
import roles.Assistant
import tech.cylato.api.aigc.Resource
import tech.cylato.ui.chat.interactions.BrainStormInteraction
import tech.cylato.ui.chat.interactions.ChatHistoryInteraction
import tech.cylato.ui.chat.interactions.ChatInteraction
import tech.cylato.ui.chat.interactions.NetworkInteraction
import tech.cylato.ui.chat.interactions.SortableInteraction
import tech.cylato.ui.chat.interactions.SuggestionInteraction
import tech.cylato.ui.chat.interactions.TranslateInteraction
import tech.cylato.ui.chat.interactions.WebSearchInteraction
import tech.cylato.ui.chat.interactions.result
import tech.cylato.ui.chatlog.ChatLog
import tech.cylato.ui.chatlog.Message
import tech.cylato.ui.chatlog.Role
import tech.cylato.ui.chatlog.User

/**
 * The content argument is parsed without a guard, so malformed content JSON throws out of this
 * function. Only a bad chatlog string is tolerated.
 */
fun concatChatLog(chatlog: String, content: String, dataStructureVersion: String = "2"): String {
    // A malformed or null-parsing chatlog is logged and replaced by an empty object, so the output
    // then holds nothing but relatedFile.
    val json = runCatching {
        gson.fromJson(chatlog, JsonObject::class.java)
    }.onFailure { e ->
        Logging.getLogger("ChatLog").error("concatChatLogWithRelateFile: $chatlog", e)
    }.getOrNull() ?: JsonObject()
    // add replaces any relatedFile already in the log. If content parses to null, the key is
    // written as JSON null.
    json.add(
        "relatedFile",
        gson.fromJson(content, JsonElement::class.java)?.let {
            JsonObject().apply {
                add("content", it)
                add(
                    "metadata",
                    JsonObject().apply {
                        addProperty("dataStructureVersion", dataStructureVersion)
                    },
                )
                add("resources", JsonArray())
            }
        },
    )
    // Uses the shared gson instance, including its Role adapter.
    return gson.toJson(json)
}

/**
 * The conversation since the saved log, as chat-log messages: each request as a user message and
 * each finished answer (or error) as an assistant message. The saved log itself is kept as the
 * origin, so serialize() appends these to it.
 */
fun toChatLog(
    params: ChatDialoguesParams,
    records: Map<String, SortableInteraction>,
): ChatLog {
    // Messages are appended in the iteration order of records, so that order becomes the chat
    // order.
    val messageResponses = mutableListOf<Message>()
    var origin: String? = null
    // Null or blank text is dropped, so empty requests or answers leave no message.
    fun add(id: String, text: String?, role: Role) {
        if (!text.isNullOrBlank()) {
            messageResponses.add(Message(id, "text", null, text, role, null, null, null, null))
        }
    }
    // If several ChatHistoryInteraction records exist, the last one's origin wins.
    records.values.forEach { r ->
        val id = r.id.id
        when (r) {
            is ChatHistoryInteraction -> origin = r.chatLog?.origin
            is BrainStormInteraction -> if (!r.isDiscarded) add("$id-q", r.request.text, User())
            is ChatInteraction -> add("$id-q", r.request.text, User())
            is WebSearchInteraction -> add("$id-q", r.query, User())
            is TranslateInteraction -> add("$id-q", r.userRequirements, User())
            else -> {}
        }
        // Runs after the request branch, so a question always precedes its own answer. Only
        // network interactions that are not suggestions get an answer, and the discard check above
        // covers only the question line.
        if (r !is NetworkInteraction || r is SuggestionInteraction) return@forEach
        // Requests still running add no answer yet.
        val answer = when (val state = r.state) {
            is Resource.Failure -> buildErrorMessage(params, state).first
            is Resource.Success, is Resource.Cancelled -> buildResponseMessage(params, r, state.result)?.first
            else -> null
        }
        // The answer uses the bare id while the question uses "$id-q". For example, record 7
        // yields "7-q" then "7".
        add(id, answer, Assistant.create())
    }
    // relatedFile is left null and isMindMapReady is fixed to true regardless of the records.
    return ChatLog(
        id = params.id,
        name = params.rootTopicTitle,
        messages = messageResponses,
        relatedFile = null,
        isMindMapReady = true,
        origin = origin,
    )
}
