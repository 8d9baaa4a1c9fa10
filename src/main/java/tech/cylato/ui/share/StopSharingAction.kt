/*
 * Clears the stored SharingInfo, so later share requests are skipped, then resets and closes the
 * panel.
 */
package tech.cylato.ui.share

import net.fenbevo.donut.snowdance.useraction.UserAction

import tech.cylato.ui.panel.PanelStateHolder

class StopSharingAction(
    private val shareViewModel: ShareViewModel,
    private val panel: PanelStateHolder
) : UserAction {
    override fun exec() {
        shareViewModel.clearSharingInfo()
        panel.reset()
        panel.close()
    }
}
