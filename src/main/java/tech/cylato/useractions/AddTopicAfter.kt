/*
 * Forwards the AddTopicAfter command by name to the executor, with no parameter string.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class AddTopicAfter(
    private val executor: SnowdanceExecutor,
) : UserAction {
    override fun exec() {
        executor.execute("AddTopicAfter")
    }
}
