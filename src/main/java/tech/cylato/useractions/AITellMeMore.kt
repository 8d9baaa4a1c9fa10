/*
 * Sends a quick message asking for more about the selected topic, built from a localized prompt; a
 * null title skips everything except the analytics event.
 */
package tech.cylato.useractions

import chat.action.ChatAction
import app.common.ResourceIds
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.chat.DialogueViewModel

class AITellMeMore(
    private val vm: DialogueViewModel,
    private val conversationUIViewModel: ChatViewModel,
    private val context: ConversationActivity,
) : UserAction {
    override fun exec() {
        AnalyticsEvent.Contextmenu_tellmemore.track()
        vm.selectedTopicTitle.value?.run {
            // The bar is hidden only when there is a title to send, so a missing selection leaves
            // it as it was.
            conversationUIViewModel.updateTopBarVisibility(false)

            // Each "{topic}" in the prompt becomes the title, e.g. "Explain {topic}" with "Rust"
            // gives "Explain Rust".
            val text = context.getString(ResourceIds.tellMeMorePrompt).replace("{topic}", this)

            val quickMessage = ChatAction.QuickMessage(text, true)
            vm.onActionClick(quickMessage)
        }
    }
}
