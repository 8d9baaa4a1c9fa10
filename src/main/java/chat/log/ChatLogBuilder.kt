package chat.log

import app.chat.dialogue.ChatDialoguesParams
import app.chat.dialogue.buildErrorMessage
import app.chat.dialogue.buildResponseMessage
import app.chat.dialogue.resourceStatus
import app.chat.model.Entities
import app.chat.model.Greeting
import app.chat.model.ImportHistory
import app.chat.model.Job
import app.chat.model.ModelSuggestion
import app.chat.model.Networked
import app.chat.model.Provider
import app.common.R
import chat.log.SuggestionActions.buildActions
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.aigc.Resp
import tech.cylato.ui.chatlog.ChatLog

/**
 * If chatlog fails to parse or parses to null, an empty object is used and the failure is logged
 * with the full input. Any earlier content is then lost.
 */
fun concatChatLog(chatlog: String, content: String, dataStructureVersion: String = "2"): String {
    val json = runCatching {
        gson.fromJson(chatlog, JsonObject::class.java)
    }.onFailure { e ->
        Logging.getLogger("ChatLog").error("concatChatLogWithRelateFile: $chatlog", e)
    }.getOrNull() ?: JsonObject()
    // Replaces any existing relatedFile. A parse error in content is not caught and propagates to
    // the caller. A null parse result is stored as JSON null.
    json.add(
        "relatedFile",
        gson.fromJson(content, JsonElement::class.java)?.let {
            JsonObject().apply {
                add("content", it)
                add(
                    "metadata",
                    JsonObject().apply {
                        // Defaults to "2" unless the caller passes another version.
                        addProperty("dataStructureVersion", dataStructureVersion)
                    },
                )
                // Always written as an empty array.
                add("resources", JsonArray())
            }
        },
    )
    return gson.toJson(json)
}

/**
 * Walks the records in order. Each record passes through three independent checks, so one record
 * can add messages in more than one of them.
 */
fun toChatLog(
    params: ChatDialoguesParams,
    records: Map<*, *>,
): ChatLog {
    val context = params.context
    val messageResponses = mutableListOf<MessageResponse>()
    val entities = Entities.fromRecords(records)
    // The first Greeting adds no message. Only later greetings that are not equal to it add one.
    val firstGreetingRecord = entities.find { r -> r is Greeting }
    var origin: String? = null
    // origin ends up as the last ImportHistory's value, including null when that record has no
    // chatLog.
    entities.forEach { r ->
        when (r) {
            is ImportHistory -> {
                origin = r.chatLog?.origin
            }
            is Greeting -> {
                if (firstGreetingRecord != r) {
                    messageResponses.add(MessageFactory.greeting(context))
                }
            }
            else -> {}
        }
        when (r) {
            is Provider -> {
                messageResponses.add(
                    MessageFactory.providerMessage(
                        providerName = r.factory.model().value,
                        providerDisplay = r.factory.displayName(),
                    ),
                )
            }
            else -> {}
        }
        when (r) {
            is Networked -> {
                // Skips to the next record (like continue). Records that are not yet successful,
                // and all Job records, add nothing here.
                if (r.networkingState !is Resp.Success || r is Job) {
                    return@forEach
                }
                when (r) {
                    is ModelSuggestion -> {
                        // Unchecked cast: assumes a successful ModelSuggestion carries a list of
                        // strings. Each string becomes one image.
                        val imgs = (r.networkingState as Resp.Success<List<String>>).data.toTypedArray()
                        messageResponses.add(
                            MessageFactory.imageMessage(
                                context,
                                context.getString(R.string.chat_image_message_text).replace("{topic}", params.rootTopicTitle ?: ""),
                                context.getString(R.string.chat_image_message_value).replace("{topic}", params.rootTopicTitle ?: ""),
                                *imgs,
                            ),
                        )
                    }
                    else -> {
                        val networkingState = r.networkingState ?: return@forEach
                        when (networkingState) {
                            is Resp.Failure -> {
                                buildErrorMessage(params, networkingState).let { (content, actions) ->
                                    messageResponses.add(
                                        MessageFactory.messageWithSuggestions(
                                            content,
                                            r.id.value,
                                            actions.flatMap { action ->
                                                action.buildActions(params)
                                            },
                                        ),
                                    )
                                }
                            }
                            is Resp.Success, is Resp.Cancelled -> {
                                // A null result from buildResponseMessage adds no message.
                                buildResponseMessage(
                                    params,
                                    r,
                                    status = resourceStatus(networkingState),
                                )?.let { (content, actions) ->
                                    messageResponses.add(
                                        MessageFactory.messageWithSuggestions(
                                            content,
                                            r.id.value,
                                            actions.flatMap { action ->
                                                action.buildActions(params)
                                            },
                                        ),
                                    )
                                }
                            }
                            is Resp.Loading, is Resp.Progress -> {
                                // ignore
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
    // relatedFile is always null here and importable is always true.
    return ChatLog(
        dialogueId = params.dialogueId,
        title = params.rootTopicTitle,
        messages = messageResponses,
        relatedFile = null,
        importable = true,
        origin = origin,
    )
}
