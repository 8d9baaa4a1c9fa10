/*
 * Opens the feedback panel as a user action, first ending any title edit in the outline editor
 * before switching the panel mode.
 */
package tech.cylato.ui.feedback

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineEditorViewModel
import tech.cylato.ui.panel.PanelMode
import tech.cylato.ui.panel.PanelStateHolder

class OpenFeedbackAction(
  private val editorViewModel: OutlineEditorViewModel,
  private val panel: PanelStateHolder,
) : UserAction {
  override fun exec() {
    editorViewModel.finishEditingTitle()
    panel.showPanel(PanelMode.Feedback)
  }
}
