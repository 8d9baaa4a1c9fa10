/*
 * Reads a context menu event from the JSON parameter using the shared FromSnowdance Gson instance.
 * It then shows the default context menu at the rectangle carried by the event; no other field of
 * the parameter is used.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.contextmenu.ContextMenuViewModel
import tech.cylato.ui.contextmenu.ContextMenuViewModel.Rect

class OnContextMenu(
    private val contextMenuVm: ContextMenuViewModel,
    private val param: String,
) : FromSnowdance, Logging {
    @Keep
    data class ContextMenuEvent(val rect: Rect)
    @Keep
    data class TopicInfo(val topicId: String)

    override fun invoke() {
        val contextMenuEvent = FromSnowdance.gson.fromJson(param, ContextMenuEvent::class.java)
        contextMenuVm.showDefaultMenu(contextMenuEvent.rect)
    }
}
