/*
 * Turns the selected topic title into an image-generation chat action after recording an analytics
 * event; when no title is selected, nothing is dispatched.
 */
package tech.cylato.useractions

import chat.action.ChatAction
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.chat.DialogueViewModel

class AIGenerateImage(
    private val vm: DialogueViewModel,
) : UserAction {
    override fun exec() {
        AnalyticsEvent.Contextmenu_generateimage.track()
        vm.selectedTopicTitle.value?.run {
            val generateImage = ChatAction.GenerateImage(this)
            vm.onActionClick(generateImage)
        }
    }
}
