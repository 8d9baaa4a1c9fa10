/*
 * Closes any open editor first, then records an Undo action through the executor.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class Undo(
    private val executor: SnowdanceExecutor,
    private val outlineViewModel: OutlineViewModel,
) : UserAction {
    override fun exec() {
        outlineViewModel.closeEditorIfOpen()
        executor.logAction("Undo")
    }
}
