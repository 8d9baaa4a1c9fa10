/*
 * Handles a tap on a view: the JSON param becomes a TapEvent holding the tapped rectangle and
 * optional topic info, and the info item type picks the reaction. Attachments open the attachment
 * context menu at that rectangle, topic links run GotoTopicLink with the topic id, and web links
 * run GotoHyperlink through the user action executor. Taps without topic info are only logged.
 */
package tech.cylato.fromsnowdance

import actionparams.params
import androidx.annotation.Keep
import menu.ContextMenuTarget as ContextAction
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.model.TopicInfoItemType
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor.Companion.exec
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel.Rect
import tech.cylato.useractions.GotoHyperlink
import tech.cylato.useractions.GotoTopicLink

internal class OnTapView(
    private val executor: UserActionExecutor,
    private val contextMenuVm: ContextMenuViewModel,
    private val param: String
) : FromSnowdance, Logging {

    @Keep
    data class TapEvent(val rect: Rect, val topicInfo: TopicInfo?)

    @Keep
    data class TopicInfo(
        val topicId: String,
        val infoItemType: TopicInfoItemType,
    )

    override fun invoke() {
        val event = FromSnowdance.gson.fromJson(param, TapEvent::class.java)
        logger.debug("onTapView with topicInfo: ${event.topicInfo}")
        /**
         * A tap outside any info item has null topicInfo and causes no action.
         */
        if (event.topicInfo != null) {
            showTopicInfo(event.rect, event.topicInfo)
        }
    }

    // Returns whether the tapped info item was handled
    private fun showTopicInfo(rect: Rect, topicInfo: TopicInfo): Boolean {
        // Any other item type returns false before reaching the true at the end.
        when(topicInfo.infoItemType){
            TopicInfoItemType.ATTACHMENT -> contextMenuVm.showActions(ContextAction.Attachment, rect)
            TopicInfoItemType.TOPIC_LINK -> "".apply {
                executor.exec<GotoTopicLink>(topicInfo.topicId.params)
            }
            TopicInfoItemType.WEB_LINK -> "".apply {
                executor.exec<GotoHyperlink>()
            }
            else -> return false
        }
        return true
    }
}
