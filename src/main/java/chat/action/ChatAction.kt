/*
 * Models the actions of a chat as one ChatAction interface. Its nested data classes carry each
 * action's payload, and its data objects stand for actions with no payload. Actions that wrap an
 * AI function call also implement FunctionAction, which exposes that call through one function
 * property. Actions aimed at the selected topic also implement the sealed SelectedTopicAction.
 */
package chat.action

import suggestions.SuggestedPrompt as Template
import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.ClearChatHistory
import tech.cylato.api.aigc.FunctionCall2
import tech.cylato.api.aigc.RegenerateMindmap

interface ChatAction {
    /**
     * Implements both marker interfaces, so it can be handled either as a selected-topic action or
     * as a function action.
     */
    data class AddFunctionToSelectedTopic(
        override val function: AddTopicsToNode,
    ) : ChatAction, SelectedTopicAction, FunctionAction

    /**
     * The qualified type name is needed because, inside ChatAction, the simple name
     * RegenerateMindmap resolves to the nested data class below rather than to the imported API
     * type.
     */
    data class RegenerateMap(
        override val function: tech.cylato.api.aigc.RegenerateMindmap,
    ) : ChatAction, FunctionAction

    data class Link(val text: String, val value: String) : ChatAction
    data class GetEditAccess(val text: String) : ChatAction
    /**
     * disableFunctionCall defaults to false, so a plain QuickMessage(text) leaves function calls
     * enabled.
     */
    data class QuickMessage(val text: String, val disableFunctionCall: Boolean = false) : ChatAction
    data class GenerateMore(val text: String) : ChatAction
    data class SearchWeb(val text: String) : ChatAction
    data class GenerateImage(val text: String) : ChatAction
    data object Regenerate : ChatAction
    data class BuyCredit(val text: String) : ChatAction
    data object Stop : ChatAction

    data object Summarize : ChatAction

    data object Noop : ChatAction
    data object Retry : ChatAction
    data object Upgrade : ChatAction
    data class Buy(val text: String) : ChatAction

    data class AddContentToSelectedTopic(
        val content: String,
        val selectedTopicId: String,
        val selectedTopicTitle: String
    ) : ChatAction, SelectedTopicAction

    data class UnsupportedAction(val text: String) : ChatAction

    /**
     * Needs no payload: function always returns the ClearChatHistory object, and as a data object
     * every reference to ClearChat is equal.
     */
    data object ClearChat : ChatAction, FunctionAction {
        override val function = ClearChatHistory
    }

    /**
     * Sealed, so its implementors are fixed at compile time and a when over it can be exhaustive
     * without an else branch.
     */
    sealed interface SelectedTopicAction: ChatAction {
    }

    data class Undo(val enabled: Boolean) : ChatAction
    data class Undo2(val hasReplacedItem: Boolean) : ChatAction
    data class SugMessages(val messages: List<String>) : ChatAction
    data class HistoryAddToSelected(val text: String) : ChatAction
    data class HistoryAddToTopic(val text: String) : ChatAction
    /**
     * Groups actions under one label; the list may itself hold LabeledActions, so groups can nest.
     */
    data class LabeledActions(val label: String, val actions: List<ChatAction>) : ChatAction

    data class TemplateApply(val template: Template) : ChatAction

    data object TemplateShowAll : ChatAction

    data object NotSupported : ChatAction
    data class Suggestion(val message: String, val disableFunctionCall: Boolean = false) : ChatAction
    data class PromptSuggestion(val prompt: Template) : ChatAction
    data object Summary : ChatAction
    data class WebSearch(val query: String) : ChatAction
    data class AddTopic(val title: String, val parentNodeId: String, val parentTitle: String) : ChatAction
    data class AddTopics(override val function: AddTopicsToNode) : ChatAction, FunctionAction
    data object Internal : ChatAction
    data object UnlockFeature : ChatAction
    data object RenewPlan : ChatAction
    data object BuyCredits : ChatAction
    data class OpenLink(val label: String, val url: String) : ChatAction
    data class RegenerateMindmap(override val function: tech.cylato.api.aigc.RegenerateMindmap) :
        ChatAction, FunctionAction
    data class Unsupported(val name: String) : ChatAction
    data class Labeled(val label: String, val actions: List<ChatAction>) : ChatAction
    data class HistoryTitle(val text: String) : ChatAction
    data class HistoryItem(val text: String) : ChatAction
    data object Divider : ChatAction
    data object Loading : ChatAction
}

/** An action that carries the AI function it applies. */
interface FunctionAction {
    /**
     * Each implementor narrows this to its own call type (AddTopicsToNode, RegenerateMindmap or
     * ClearChatHistory), so each of those must be a subtype of FunctionCall2.
     */
    val function: FunctionCall2
}
