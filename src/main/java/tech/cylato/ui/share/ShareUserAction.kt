/*
 * Implements a user action that backs out of the panel, choosing one of two outcomes from the
 * active panel mode and the format panel's sub-panel kind.
 */
package tech.cylato.ui.share

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.PanelMode
import tech.cylato.ui.panel.PanelStateHolder

class ShareUserAction(
    private val shareViewModel: ShareViewModel,
    private val panel: PanelStateHolder,
    private val formatPanel: FormatViewModel,
) : UserAction {
    override fun exec() {
        // An open format sub-panel is reset first; otherwise the whole panel closes.
        when {
            // Both checks must hold; in any other mode the panel closes even when formatPanel
            // still has a non-None kind.
            panel.activeKind == PanelMode.Format && formatPanel.panelKind != FormatViewModel.PanelKind.None -> formatPanel.reset()

            else -> panel.close()
        }
    }
}
