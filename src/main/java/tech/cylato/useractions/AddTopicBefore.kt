/*
 * Forwards the AddTopicBefore command by name to the executor, passing no parameter string at all.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class AddTopicBefore(
    private val executor: SnowdanceExecutor,
) : UserAction {
    override fun exec() {
        executor.execute("AddTopicBefore")
    }
}
