/*
 * Switches to the outline view: it finishes any title editing, tells the view to show the outline,
 * refreshes the outline view model and then collapses the chat UI.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.outline.OutlineEditorViewModel
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class ShowOutline(
  private val editorViewModel: OutlineEditorViewModel,
  private val outlineViewModel: OutlineViewModel,
  private val ui: ChatViewModel,
  private val snowdanceExecutor: SnowdanceExecutor,
) : UserAction {
  override fun exec() {
    editorViewModel.finishEditingTitle()
    snowdanceExecutor.execute("ToggleOutline", "{isShowing: true}")
    // The refresh comes after ToggleOutline has been sent with isShowing true.
    outlineViewModel.refresh()
    ui.setCollapsed(true)
  }
}
