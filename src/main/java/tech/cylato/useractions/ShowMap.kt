/*
 * Switches from the outline back to the map: it closes any open editor, resets the outline,
 * un-collapses the chat UI and tells the view to hide the outline.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class ShowMap(
  private val outlineViewModel: OutlineViewModel,
  private val ui: ChatViewModel,
  private val snowdanceExecutor: SnowdanceExecutor,
) : UserAction {
  override fun exec() {
    outlineViewModel.closeEditorIfOpen()
    outlineViewModel.reset()
    ui.setCollapsed(false)
    snowdanceExecutor.execute("ToggleOutline", "{isShowing: false}")
  }
}
