/*
 * Collects the assistant's chat messages into one section. CylaToBuilder keeps a private mutable
 * list, and each add method appends one Message2 variant to it. build returns null when nothing
 * was added; otherwise it returns a section that wraps that list. Topic suggestions and template
 * cards both end up in addHintList. Error and loading helpers end up in addInfo, using localized
 * strings from the Context held in params.
 */
package ui.chat.message

import android.content.Context
import app.chat.dialogue.ChatDialoguesBuilder
import app.chat.dialogue.ChatDialoguesParams
import suggestions.SuggestedPrompt as Template
import app.common.ResourceIds
import chat.action.ChatAction

data class CylaToMessageSection(
    val messages: List<Message2>,
    val type: MessageType = MessageType.CylaTo
) : MessageSection {

    /**
     * create turns the vararg messages into a list and leaves type at its CylaTo default.
     */
    companion object CylaToSectionFactory {
        fun create(vararg messages: Message2): CylaToMessageSection {
            return CylaToMessageSection(messages.toList())
        }
    }

    class CylaToBuilder(
        private val params: ChatDialoguesParams
    ) : SectionBuilder {

        private val context: Context = params.context
        private val messages = mutableListOf<Message2>()

        override fun build(): CylaToMessageSection? {
            // Returning null for an empty builder lets callers leave out sections that hold no
            // messages.
            if (messages.isEmpty()) return null
            return CylaToMessageSection(messages)
        }

        private fun getString(id: Int): String = context.getString(id)

        /**
         * Produces a single hint list. When topic is non-null it holds two topic actions, followed
         * by one quick message per suggestion in the given order. For example, topic "cats" with
         * suggestions "a" and "b" gives GenerateMore, SearchWeb, QuickMessage a, QuickMessage b; a
         * null topic leaves just the two quick messages.
         */
        fun addTopicSuggestions(topic: String?, stale: Boolean, vararg suggestions: String) {
            val title = getString(ResourceIds.suggestions_title)

            // Context actions
            val contextActions = listOf(
                topic?.let {
                    ChatAction.GenerateMore(
                        context.getString(ResourceIds.generate_more_topic).replace("{topic}", it)
                    )
                }, topic?.let {
                    ChatAction.SearchWeb(
                        context.getString(ResourceIds.search_web_topic).replace("{topic}", it)
                    )
                }
            )

            // Suggestion actions
            val suggestionActions = suggestions.map { suggestion ->
                ChatAction.QuickMessage(suggestion)
            }

            addHintList(
                title = title,
                stale = stale,
                details = *(contextActions + suggestionActions)
                    .filterNotNull()
                    .toTypedArray()
            )
        }

        /**
         * By default the header comes from resources and the templates come from params.
         * TemplateShowAll is appended after the template actions, so the card holds at least that
         * one action even when the template list is empty.
         */
        fun addTemplateCard(
            headerText: String = getString(ResourceIds.templates_header),
            stale: Boolean,
            primaryTemplates: List<Template> = params.templates
        ) {
            val actions = primaryTemplates.map { template ->
                ChatAction.TemplateApply(template = template)
            }

            addHintList(
                title = headerText,
                stale = stale,
                details = *(actions + ChatAction.TemplateShowAll).toTypedArray()
            )
        }

        /**
         * As an extension on ChatDialoguesBuilder, this takes that receiver's isOpen and passes it
         * as the stale flag.
         */
        fun ChatDialoguesBuilder.addTemplateCardWithState(
            headerText: String,
            primaryTemplates: List<Template>
        ) {
            addTemplateCard(headerText, isOpen, primaryTemplates)
        }

        /**
         * Also passes the receiver's isOpen as the stale flag for the text message.
         */
        fun ChatDialoguesBuilder.addTextWithActionsFor(text: String, vararg actions: ChatAction) {
            addTextWithActions(text, isOpen, *actions)
        }

        fun addHintList(title: String, stale: Boolean, vararg details: ChatAction) {
            messages.add(Message2.HintList(title, stale, details.toList()))
        }

        /**
         * Appends two messages in this order: the localized error text, then a template card with
         * the default header.
         */
        fun addErrorWithRetry(stale: Boolean) {
            addInfo(getString(ResourceIds.error_message))
            addTemplateCard(stale = stale, primaryTemplates = params.templates)
        }

        /**
         * Adds no message, whatever the stale value.
         */
        fun addPlaceholder(stale: Boolean) {}

        fun addInfo(text: String) {
            // Info text is always marked stale and carries no actions.
            messages.add(Message2.Text(text, true, emptyList()))
        }

        fun addTextWithActions(text: String, stale: Boolean, vararg actions: ChatAction) {
            messages.add(Message2.Text(text, stale, actions.toList()))
        }

        fun addImage(title: String, stale: Boolean, imagePath: String, vararg action: ChatAction) {
            messages.add(Message2.Image(title, stale, imagePath, action.toList()))
        }

        fun addLoadingNotice() {
            addInfo(getString(ResourceIds.loading_notice))
        }

        /**
         * LoadingText has no stale flag, unlike the other variants built here.
         */
        fun addLoadingText(text: String, actions: List<ChatAction> = emptyList()) {
            messages.add(Message2.LoadingText(text, actions))
        }
    }
}
