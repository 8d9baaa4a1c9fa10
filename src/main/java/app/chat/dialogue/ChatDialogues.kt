package app.chat.dialogue

import android.content.Context
import app.chat.model.InstructionState
import app.common.ResourceIds
import chat.action.ChatAction
import com.google.gson.Gson
import net.fenbevo.donut.common.utils.Logging
import retrofit2.HttpException
import tech.cylato.AppConfig
import tech.cylato.api.aigc.ApiException
import tech.cylato.api.aigc.RegenerateMindmap
import tech.cylato.api.server.ServerResponse
import tech.cylato.ui.chatlog.Action
import tech.cylato.ui.chatlog.ActionHandlerType
import tech.cylato.ui.chatlog.Message
import tech.cylato.api.aigc.DefaultContentProvider
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.SearchResponse
import tech.cylato.ui.chat.interactions.BrainStormInteraction
import tech.cylato.ui.chat.interactions.ChatHistoryInteraction
import tech.cylato.ui.chat.interactions.ChatInteraction
import tech.cylato.ui.chat.interactions.InstructionInteraction
import tech.cylato.ui.chat.interactions.NetworkInteraction
import tech.cylato.ui.chat.interactions.Retryable
import tech.cylato.ui.chat.interactions.SnapshotInteraction
import tech.cylato.ui.chat.interactions.SortableInteraction
import tech.cylato.ui.chat.interactions.SuggestionInteraction
import tech.cylato.ui.chat.interactions.TranslateInteraction
import tech.cylato.ui.chat.interactions.WebSearchInteraction
import tech.cylato.ui.chat.interactions.Workable
import tech.cylato.ui.chat.interactions.function
import tech.cylato.ui.chat.interactions.text
import ui.chat.message.Message2
import ui.chat.message.MessageSection

private val log = Logging.getLogger("ChatDialogues")

data class ChatDialogues(
    val messages: List<MessageSection>,
    val isFloatingStopActionEnabled: Boolean = false,
    val isFloatingRetryActionEnabled: Boolean = true
) {

    companion object {

        /**
         * Both flags are off here, unlike the constructor's retry default of true.
         */
        private val EMPTY = ChatDialogues(emptyList(), false, false)

        fun empty(): ChatDialogues {
            return EMPTY
        }

        /**
         * The panel's sections: each interaction's request as a user block and its answer as an
         * AI block, in the order they were pushed. Only the last interaction's answer is live;
         * the builder is closed before it, and everything earlier is stale.
         */
        fun from(interactions: Map<String, SortableInteraction>, params: ChatDialoguesParams): ChatDialogues {
            val builder = ChatDialoguesBuilder(params)
            val last = interactions.values.lastOrNull()
            for (interaction in interactions.values) {
                when (interaction) {
                    is ChatHistoryInteraction -> builder.addMessages(interaction.chatLog?.messages.orEmpty())
                    is BrainStormInteraction -> if (!interaction.isDiscarded) builder.addRequest(interaction.request.text)
                    is ChatInteraction -> builder.addRequest(interaction.request.text)
                    is WebSearchInteraction -> builder.addRequest(interaction.query)
                    is TranslateInteraction -> builder.addRequest(interaction.userRequirements)
                    else -> {}
                }
                if (interaction === last) builder.close()
                when (interaction) {
                    is BrainStormInteraction -> if (!interaction.isDiscarded) builder.addModelOperation(interaction)
                    // The last suggestions are shown among the chips below.
                    is SuggestionInteraction -> {}
                    is NetworkInteraction -> builder.addModelOperation(interaction)
                    else -> {}
                }
            }
            // The chips (suggestions, generate more, web search, prompts) close the list while nothing runs.
            val chips = params.actionsFor(interactions)
            if (chips.isNotEmpty()) builder.withSection {
                it.addHintList(params.context.getString(ResourceIds.suggestions_title), false, *chips.toTypedArray())
            }
            builder.floatingStopActionEnabled = last is Workable && last.isWorking
            builder.floatingRetryActionEnabled =
                last is Retryable && (last as? NetworkInteraction)?.state is Resource.Failure
            return builder.build()
        }
    }
}

private fun ChatDialoguesBuilder.addRequest(text: String) {
    if (text.isNotBlank()) withStructuredSection { it.addText(text) }
}

/** The saved conversation: the user's messages as user blocks, the assistant's as stale answers. */
private fun ChatDialoguesBuilder.addMessages(messages: List<Message>) {
    messages.forEach { item ->
        if (item.role?.type == "assistant") {
            historyMessageOf(item)?.let { message ->
                withSection {
                    when (message) {
                        is Message2.HintList -> it.addHintList(message.title, true, *message.details.toTypedArray())
                        is Message2.Image -> it.addImage(message.title, true, message.imagePath, *message.actions.toTypedArray())
                        is Message2.Text -> it.addTextWithActions(message.text, true, *message.actions.toTypedArray())
                        is Message2.LoadingText -> it.addLoadingText(message.text, message.actions)
                    }
                }
            }
        } else {
            item.text?.let { addRequest(it) }
        }
    }
}

/** What a request shows while it has no text of its own yet. */
fun NetworkInteraction.statusText(context: Context): String? = context.getString(ResourceIds.loadingMessage)

/**
 * A finished (or stopped) answer: its text, or the text the function it called stands for, with
 * the references of a web search and undo while the map change it made can still be undone.
 */
fun buildResponseMessage(
    params: ChatDialoguesParams,
    modelOperation: NetworkInteraction,
    response: Any?,
): Pair<String, List<ChatAction>>? {
    val context = params.context
    val state = modelOperation.state
    val function = state.function
    val message = state.text
        ?: (function as? DefaultContentProvider)?.defaultContent(context)
        ?: return null
    // Only search responses carry references; each ref string is both the link label and its url.
    val references = (response as? SearchResponse)?.let {
        ChatAction.Labeled(context.getString(ResourceIds.references), it.refs.map { ref -> ChatAction.OpenLink(ref, ref) })
    }
    val undoable = modelOperation is SnapshotInteraction && modelOperation.snapshotId != null &&
        (modelOperation as? InstructionInteraction)?.instructionState == InstructionState.Completed
    return message to listOfNotNull(references, if (undoable) ChatAction.Undo(true) else null)
}

/**
 * The chips under the input: the follow-up questions last suggested, the topic actions for the
 * selected topic (or the root), and the suggested prompts. None while a request runs.
 */
fun ChatDialoguesParams.actionsFor(interactions: Map<String, SortableInteraction>): List<ChatAction> {
    val last = interactions.values.lastOrNull()
    if (last is Workable && last.isWorking) return emptyList()
    val suggestions = interactions.values.filterIsInstance<SuggestionInteraction>().lastOrNull()?.suggestions.orEmpty()
    val topic = selectedTopicTitle ?: rootTopicTitle
    val topicActions = if (topic == null) emptyList() else listOf(
        ChatAction.GenerateMore(context.getString(ResourceIds.generate_more_topic).replace("{topic}", topic)),
        ChatAction.WebSearch(context.getString(ResourceIds.search_web_topic).replace("{topic}", topic)),
    )
    return suggestions.map { ChatAction.Suggestion(it) } + topicActions +
        templates.map { ChatAction.PromptSuggestion(it) }
}

/**
 * A saved assistant message: suggestions as a hint list, an image added to the map as an image,
 * anything else as text with its actions. Saved chips are never live.
 */
private fun historyMessageOf(item: Message): Message2? {
    // Actions that map to Divider, including hidden ones, are removed before display.
    val actions = item.actions?.map { it.toDialogAction() }?.filter { it != ChatAction.Divider }.orEmpty()
    return when (item.actionHandler?.type) {
        ActionHandlerType.Suggestions -> Message2.HintList(item.text.orEmpty(), true, actions)
        ActionHandlerType.AddImageToMindmap -> item.actionHandler.payload?.let { mapUrl ->
            Message2.Image(extractImageAlt(item.text.orEmpty()) ?: "", true, mapUrl, actions)
        }
        else -> item.text?.takeIf { it.isNotBlank() }?.let { Message2.Text(it, true, actions) }
    }
}

private fun extractImageAlt(text: String): String? {
    // Lazy groups take the first image only. For "a ![cat](c.png) ![dog](d.png)" the result is
    // "cat"; text with no image gives null.
    val regex = "!\\[(.*?)]\\(.*?\\)".toRegex()
    val result = regex.find(text)
    return result?.groups?.get(1)?.value
}

fun buildErrorMessage(params: ChatDialoguesParams, state: Resource.Failure<*>): Pair<String, List<ChatAction>> {
    val exception = state.exception
    val context = params.context
    // A missing or unrecognised code becomes 0, which falls to the generic error below.
    val errorCode = when (exception) {
        is ApiException -> exception.errorCode
        is HttpException -> {
            // Requesters are expected to turn HTTP errors into ApiException. When
            // AppConfig.isEnabled, reaching here crashes so the gap is seen; otherwise it logs and
            // still tries the body.
            if (AppConfig.isEnabled) {
                throw RuntimeException("Uncaptured http error, requester should capture body from HttpException. This is a bug.")
            }
            log.error("Uncaptured http error, requester should capture body from HttpException. This is a bug.")
            // Any failure reading or parsing the error body, or a body without errorCode, yields 0
            // rather than an exception.
            kotlin.runCatching {
                val body = exception.response()?.errorBody()?.string() ?: ""
                Gson().fromJson(body, ServerResponse::class.java)?.errorCode
            }.getOrNull() ?: 0
        }

        else -> 0
    }
    return when (errorCode) {
        60002 -> buildFallbackMessage(context)
        60005 -> context.getString(ResourceIds.upgradeRequired) to listOf(ChatAction.Upgrade)
        60009 -> context.getString(ResourceIds.usageLimitReached) to listOf(ChatAction.Upgrade)
        else -> context.getString(ResourceIds.errorGeneric) to emptyList()
    }
}

/**
 * Offers both a plan purchase and a credit purchase with the insufficient-credits text.
 */
private fun buildFallbackMessage(context: Context): Pair<String, List<ChatAction>> {
    val message = context.getString(ResourceIds.insufficientCredits)
    return message to listOf(ChatAction.Upgrade, ChatAction.BuyCredits)
}

private fun Action.toDialogAction(): ChatAction {
    // Hidden actions always become Divider, whatever their name.
    if (isHidden) {
        return ChatAction.Divider
    }
    // Lookup order is name, then buttonType, then type; the first that maps wins.
    return toActionByName(name) ?: toActionByName(buttonType) ?: when (type) {
        "divider" -> ChatAction.Divider
        "labeled-buttons" -> {
            // A missing label or button list gives Divider, and Divider children are dropped
            // from the group.
            return label?.let { buttonsLabel ->
                buttons?.map { it.toDialogAction() }?.filter { it != ChatAction.Divider }?.let {
                    ChatAction.Labeled(buttonsLabel, it)
                }
            } ?: ChatAction.Divider
        }
        else -> toActionByName(type)
    } ?: kotlin.run {
        val message = "unidentified action: $this"
        log.error(message)
        if (AppConfig.isEnabled) throw RuntimeException(message)
        ChatAction.Unsupported(text)
    }
}

private fun Action.toActionByName(key: String?): ChatAction? {
    // A null key maps to nothing. Both underscore and hyphen spellings are accepted for the add
    // actions.
    return when (key) {
        "q-0", "q-1", "q-2", "q-3", "q-4" -> ChatAction.Suggestion(text)

        "noop" -> ChatAction.Divider
        "stop" -> ChatAction.Stop
        "retry" -> ChatAction.Retry
        "undo" -> ChatAction.Undo(false)

        "new_mindmap" -> ChatAction.RegenerateMindmap(RegenerateMindmap())
        "regenerate" -> ChatAction.Regenerate
        "upgrade" -> ChatAction.Upgrade
        "suggestion-msg" -> ChatAction.Suggestion(text)
        "buy" -> ChatAction.BuyCredits
        "link" -> ChatAction.OpenLink(text, value ?: text)

        "generate-more" -> ChatAction.GenerateMore(text)
        "search-web" -> ChatAction.WebSearch(text)

        "add_to_topic", "add-to-topic" -> ChatAction.HistoryItem(text)
        "add_to_selected", "add-to-selected" -> ChatAction.HistoryItem(text)
        "add_mindmap" -> ChatAction.Divider
        "summarize" -> ChatAction.Summary
        "clear" -> ChatAction.ClearChat
        else -> null
    }
}
