/*
 * Turns chat actions and suggestion texts into UI Action descriptors. The value string identifies
 * the button's purpose, and several kinds share one value, such as "buy" or "add_to_selected".
 * buildActions converts a single ChatAction, taking labels from Android string resources through
 * params.context. A LabeledActions becomes a divider plus a labeled group whose members are built
 * recursively. buildSuggestions assembles the generate-more button, an optional web-search button
 * and numbered question buttons.
 */
package chat.log

import app.chat.dialogue.ChatDialoguesParams
import app.common.R
import chat.action.ChatAction
import tech.cylato.ui.chatlog.Action

object SuggestionActions {
    /**
     * The same text serves as both the shown text and the label. The fixed value "generate-more"
     * marks the button.
     */
    private fun generateMoreAction(
        text: String,
    ): Action {
        return Action(
            type = "button",
            text = text,
            label = text,
            value = "generate-more",
            icon = "suggestionIdea",
        )
    }

    /**
     * Returns one Action per call, except LabeledActions, which yields two. SugMessages,
     * TemplateApply, TemplateShowAll and any kind not listed throw UnsupportedOperationException.
     */
    fun ChatAction.buildActions(params: ChatDialoguesParams): List<Action> {
        // Resource labels come from this context. For the selected-topic kinds, "{topic}" is
        // replaced by selectedTopicTitle, or by an empty string when that is null.
        val context = params.context
        // Some branches carry data in text rather than value. Link puts its value in text under
        // the value "link", and GenerateImage sends a fixed prompt naming rootTopicTitle.
        return listOf(
            when (this) {
                is ChatAction.LabeledActions -> {
                    // This return leaves buildActions directly, bypassing the outer single-element
                    // listOf.
                    return listOf(
                        dividerAction(),
                        Action(
                            type = "labeled-buttons",
                            label = "",
                            title = this.label,
                            collapsed = false,
                            actions = this.actions.flatMap {
                                // Nested results are flattened into the group. A nested
                                // LabeledActions adds its own divider, and an unsupported nested
                                // kind throws, aborting the whole group.
                                it.buildActions(params)
                            },
                        ),
                    )
                }
                is ChatAction.SugMessages -> throw UnsupportedOperationException()
                is ChatAction.UnsupportedAction -> {
                    // Unrecognized actions still render as buttons, with their own text reused as
                    // text, label and value.
                    Action(
                        type = "button",
                        text = this.text,
                        label = this.text,
                        value = this.text,
                    )
                }
                is ChatAction.Regenerate -> regenerateAction(context.getString(R.string.regenerate))
                is ChatAction.GenerateMore -> generateMoreAction(
                    this.text,
                )
                is ChatAction.SearchWeb -> searchWebAction(
                    this.text,
                )
                is ChatAction.GenerateImage -> Action(
                    type = "button",
                    text = "Create an image depicting ${params.rootTopicTitle}. This image should be insightful and be able to visualize or explain the topic in a comprehensive manner.",
                    label = context.getString(R.string.create_a_picture),
                    value = "generate-image",
                    icon = "suggestionImage",
                )
                is ChatAction.HistoryAddToTopic -> Action(
                    type = "button",
                    label = this.text,
                    value = "add_to_topic",
                    icon = "add",
                )
                is ChatAction.SelectedTopicAction, is ChatAction.AddContentToSelectedTopic, is ChatAction.AddFunctionToSelectedTopic -> Action(
                    type = "button",
                    label = context.getString(R.string.add_to_topic)
                        .replace("{topic}", params.selectedTopicTitle ?: ""),
                    value = "add_to_selected",
                    icon = "add",
                )
                is ChatAction.HistoryAddToSelected -> Action(
                    type = "button",
                    label = this.text,
                    value = "add_to_selected",
                    icon = "add",
                )
                is ChatAction.RegenerateMap -> Action(
                    type = "button",
                    label = context.getString(R.string.generate_new_map),
                    value = "new_mindmap",
                    icon = "new",
                )
                // Retry, Stop, Summarize, TemplateShowAll, Upgrade and ClearChat are matched by
                // equality rather than by type, as single instances.
                ChatAction.Retry -> Action(
                    type = "button",
                    label = context.getString(R.string.try_again),
                    value = "retry",
                    icon = "retry",
                )
                is ChatAction.Undo2 -> Action(
                    type = "button",
                    label = context.getString(R.string.undo),
                    value = "undo",
                    icon = "undo",
                )
                // The label comes from the stop_continue resource, while the value is plain
                // "stop".
                ChatAction.Stop -> Action(
                    type = "button",
                    label = context.getString(R.string.stop_continue),
                    value = "stop",
                    icon = "stop",
                )
                // The label is resource-driven and the value is "summarize".
                ChatAction.Summarize -> Action(
                    type = "button",
                    label = context.getString(R.string.to_summarize),
                    value = "summarize",
                    icon = "summarize",
                )
                is ChatAction.TemplateApply -> throw UnsupportedOperationException()
                // Throws like the other template kind, so callers must not pass template actions
                // here.
                ChatAction.TemplateShowAll -> throw UnsupportedOperationException()
                // Has no icon; its look comes from the extraClass style string, which Buy and
                // BuyCredit share.
                ChatAction.Upgrade -> Action(
                    type = "button",
                    label = context.getString(R.string.upgrade_to_use),
                    value = "upgrade",
                    extraClass = "whitespace-nowrap text-white !bg-brand-secondary-light !dark:bg-brand-secondary-dark",
                )
                is ChatAction.QuickMessage -> Action(
                    type = "button",
                    text = this.text,
                    label = this.text,
                    value = this.text,
                )
                is ChatAction.Link -> Action(
                    type = "button",
                    text = this.value,
                    label = this.text,
                    value = "link",
                )
                // Uses the clear_chat label and the value "clear".
                ChatAction.ClearChat -> Action(
                    type = "button",
                    label = context.getString(R.string.clear_chat),
                    value = "clear",
                    icon = "clear",
                )
                is ChatAction.Buy -> Action(
                    type = "button",
                    label = this.text,
                    value = "buy",
                    extraClass = "whitespace-nowrap text-white !bg-brand-secondary-light !dark:bg-brand-secondary-dark",
                )
                is ChatAction.GetEditAccess -> Action(
                    type = "button",
                    label = this.text,
                    value = "buy",
                    icon = "pricing-show",
                )
                is ChatAction.BuyCredit -> Action(
                    type = "button",
                    label = this.text,
                    value = "buy",
                    extraClass = "whitespace-nowrap text-white !bg-brand-secondary-light !dark:bg-brand-secondary-dark",
                )
                else -> throw UnsupportedOperationException()
            },
        )
    }

    /**
     * Used between groups. Empty text and label make it a pure separator.
     */
    fun dividerAction() = Action(
        type = "divider",
        text = "",
        label = "",
    )

    /**
     * Order is generate-more, then web search, then the questions. For example, ("More", null,
     * "A", "B") gives generate-more, then "q-0" with "A", then "q-1" with "B".
     */
    fun buildSuggestions(
        generateMoreText: String,
        searchText: String?,
        vararg qText: String,
    ): List<Action> {
        // listOfNotNull only drops the web-search entry when searchText is null; every question
        // text becomes a button, blank ones included.
        return listOfNotNull(
            generateMoreAction(
                text = generateMoreText,
            ),
            searchText?.let { searchWebAction(it) },
            *qText.mapIndexed { index, q ->
                Action(
                    type = "button",
                    text = q,
                    label = q,
                    value = "q-$index",
                    icon = "suggestion-msg",
                )
            }.toTypedArray(),
        )
    }

    /**
     * Sets only a label, with no text, unlike searchWebAction.
     */
    fun regenerateAction(text: String): Action {
        return Action(
            type = "button",
            label = text,
            value = "regenerate",
            icon = "regenerate",
        )
    }

    /**
     * The text doubles as the label, and "search-web" marks the button.
     */
    fun searchWebAction(text: String): Action {
        return Action(
            type = "button",
            text = text,
            label = text,
            value = "search-web",
            icon = "suggestionWeb",
        )
    }
}
