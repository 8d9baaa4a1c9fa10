package app.chat.dialogue

import android.content.Context
import app.chat.model.InstructionState
import app.common.ResourceIds
import chat.action.ChatAction
import suggestions.SuggestedPrompt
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
import tech.cylato.ui.chat.interactions.result
import tech.cylato.ui.chat.interactions.text
import ui.chat.message.CylaToMessageSection
import ui.chat.message.Message2
import ui.chat.message.MessageItem
import ui.chat.message.MessageSection
import ui.chat.message.UserMessageSection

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
         * The panel's sections, one user block and one answer block per interaction, in the order
         * they were pushed. Only the last interaction's answer is live; earlier ones are stale.
         */
        fun from(interactions: Map<String, SortableInteraction>, params: ChatDialoguesParams): ChatDialogues {
            val context = params.context
            val sections = mutableListOf<MessageSection>()
            fun user(text: String?) {
                if (!text.isNullOrBlank()) sections += UserMessageSection.create(MessageItem.TextItem(text))
            }
            fun answer(message: Message2?) {
                if (message != null) sections += CylaToMessageSection.create(message)
            }
            val last = interactions.values.lastOrNull()
            for (interaction in interactions.values) {
                val stale = interaction !== last
                when (interaction) {
                    is ChatHistoryInteraction -> interaction.chatLog?.messages.orEmpty().forEach { message ->
                        if (message.role?.type == "assistant") {
                            message.text?.takeIf { it.isNotBlank() }?.let { answer(Message2.Text(it, true, emptyList())) }
                        } else {
                            user(message.text)
                        }
                    }
                    is BrainStormInteraction -> if (!interaction.isDiscarded) {
                        user(interaction.request.text)
                        answer(answerOf(context, interaction, stale))
                    }
                    is ChatInteraction -> {
                        user(interaction.request.text)
                        answer(answerOf(context, interaction, stale))
                    }
                    is WebSearchInteraction -> {
                        user(interaction.query)
                        answer(answerOf(context, interaction, stale))
                    }
                    is TranslateInteraction -> {
                        user(interaction.userRequirements)
                        answer(answerOf(context, interaction, stale))
                    }
                    is SuggestionInteraction -> if (interaction.suggestions.isNotEmpty()) {
                        answer(
                            Message2.HintList(
                                context.getString(ResourceIds.suggestions_title),
                                stale,
                                interaction.suggestions.map { ChatAction.Suggestion(it) },
                            )
                        )
                    }
                    is NetworkInteraction -> answer(answerOf(context, interaction, stale))
                }
            }
            val isWorking = last is Workable && last.isWorking
            val isFailed = last is Retryable && (last as? NetworkInteraction)?.state is Resource.Failure
            return ChatDialogues(sections, isWorking, isFailed)
        }

        private fun answerOf(context: Context, interaction: NetworkInteraction, stale: Boolean): Message2? =
            when (val state = interaction.state) {
                null, is Resource.Loading -> Message2.LoadingText(context.getString(ResourceIds.loadingMessage), emptyList())
                is Resource.Progress -> Message2.LoadingText(
                    state.text ?: context.getString(ResourceIds.loadingMessage),
                    listOf(ChatAction.Stop),
                )
                is Resource.Failure -> Message2.Text(
                    context.getString(ResourceIds.error_message),
                    stale,
                    if (interaction is Retryable && !stale) listOf(ChatAction.Retry) else emptyList(),
                )
                is Resource.Cancelled -> Message2.Text(
                    state.text ?: context.getString(ResourceIds.operationCancelled),
                    stale,
                    emptyList(),
                )
                is Resource.Success -> {
                    val function = state.function
                    val text = state.text
                        ?: (function as? DefaultContentProvider)?.defaultContent(context)
                        ?: return null
                    val undoable = !stale && interaction is SnapshotInteraction && interaction.snapshotId != null &&
                        (interaction as? InstructionInteraction)?.instructionState == InstructionState.Completed
                    val links = (state.result as? SearchResponse)?.refs.orEmpty().map { ChatAction.OpenLink(it, it) }
                    Message2.Text(text, stale, links + listOfNotNull(if (undoable) ChatAction.Undo(true) else null))
                }
            }
    }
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
