/*
 * Opens the context menu for the Attachment target, passing the optional rectangle straight
 * through to the context menu view model.
 */
package tech.cylato.useractions

import menu.ContextMenuTarget
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.contextmenu.ContextMenuViewModel

internal class ShowAttachmentContextMenu(
  private val contextMenuViewModel: ContextMenuViewModel,
  private val rect: ContextMenuViewModel.Rect?,
) : UserAction {
  override fun exec() {
    contextMenuViewModel.showActions(ContextMenuTarget.Attachment, rect)
  }
}
