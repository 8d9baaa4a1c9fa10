/*
 * User action that opens the format panel from the outline editor.
 */
package tech.cylato.ui.panel

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineEditorViewModel

class OpenFormatAction(
    private val editorViewModel: OutlineEditorViewModel,
    private val panel: PanelStateHolder,
) : UserAction {
    override fun exec() {
        // Title editing is finished before the panel switches to format mode.
        editorViewModel.finishEditingTitle()
        panel.showPanel(PanelMode.Format)
    }
}
