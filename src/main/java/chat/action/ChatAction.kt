package chat.action

import l9.Template
import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.ClearChatHistory
import tech.cylato.api.aigc.RegenerateMindmap

/**
 * Variants that also implement FunctionAction expose the wrapped function through `function`.
 */
interface ChatAction {
    /**
     * Implements both SelectedTopicAction and FunctionAction, so a `when` on either interface
     * matches it.
     */
    data class AddFunctionToSelectedTopic(
        override val function: AddTopicsToNode,
    ) : ChatAction, SelectedTopicAction, FunctionAction

    data class RegenerateMap(
        override val function: RegenerateMindmap,
    ) : ChatAction, FunctionAction

    data class Link(val text: String, val value: String) : ChatAction
    data class GetEditAccess(val text: String) : ChatAction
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
     * ClearChatHistory is referenced as a value, so this action takes no arguments and stays a
     * single instance.
     */
    data object ClearChat : ChatAction, FunctionAction {
        override val function = ClearChatHistory
    }

    /**
     * Sealed, so implementers stay in this module and package, and a `when` over it can be
     * exhaustive without else.
     */
    sealed interface SelectedTopicAction: ChatAction {
    }

    data class Undo(val enabled: Boolean) : ChatAction
    data class HistoryAddToSelected(val text: String) : ChatAction
    data class HistoryAddToTopic(val text: String) : ChatAction
    data class LabeledActions(val label: String, val actions: List<ChatAction>) : ChatAction

    data class TemplateApply(val template: Template) : ChatAction

    data object TemplateShowAll : ChatAction
}
