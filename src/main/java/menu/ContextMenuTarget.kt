package menu

import actiongroup.ActionGroup
import net.fenbevo.donut.snowdance.useraction.TitleAction

/** Context menus for a tapped topic item other than the topic itself. */
object ContextMenuTarget {
    val Attachment = ActionGroup(
        listOf(TitleAction.PreviewAttachment, TitleAction.OpenAttachment, TitleAction.RemoveAttachment)
    )
}
