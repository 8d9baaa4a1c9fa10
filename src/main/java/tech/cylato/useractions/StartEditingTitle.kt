/*
 * If the outline view model reports it is already editing, calls startEditing on it and returns
 * without logging. Otherwise it only records a StartEditingTitle action through the executor.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class StartEditingTitle(
    private val executor: SnowdanceExecutor,
    private val outlineVm: OutlineViewModel,
) : UserAction {
    override fun exec() {
        if (this.outlineVm.isEditing) {
            this.outlineVm.startEditing()
            return
        }
        executor.logAction("StartEditingTitle")
    }
}
