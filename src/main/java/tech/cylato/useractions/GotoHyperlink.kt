/*
 * Forwards the GotoHyperlink command by name to the executor, passing no parameter string at all.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class GotoHyperlink(
    private val snowdance: SnowdanceExecutor,
) : UserAction {
    override fun exec() {
        snowdance.execute("GotoHyperlink")
    }
}
