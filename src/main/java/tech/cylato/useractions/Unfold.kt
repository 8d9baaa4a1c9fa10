/*
 * Records an Unfold action through the executor and does nothing else.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class Unfold(
    private val executor: SnowdanceExecutor,
) : UserAction {
    override fun exec() {
        this.executor.logAction("Unfold")
    }
}
