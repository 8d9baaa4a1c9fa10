/*
 * Asks the chat for more ideas on the selected topic: it records the event, fills the title into a
 * localized prompt and hands the result to the view model.
 */
package tech.cylato.useractions

import chat.action.ChatAction
import app.common.ResourceIds
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.chat.DialogueViewModel

class AIGenerateMore(
    private val vm: DialogueViewModel,
    private val context: ConversationActivity,
) : UserAction {
    override fun exec() {
        AnalyticsEvent.Contextmenu_moreideas.track()
        vm.selectedTopicTitle.value?.run {
            // Every "{topic}" placeholder is replaced, e.g. a prompt "Ideas on {topic}" with title
            // "Mars" becomes "Ideas on Mars".
            val text = context.getString(ResourceIds.generateMorePrompt).replace("{topic}", this)

            val generateMore = ChatAction.GenerateMore(text)
            vm.onActionClick(generateMore)
        }
    }
}
