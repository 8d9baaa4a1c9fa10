/*
 * Removes only the topic node through the executor, optionally naming the topic to go to next.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class DeleteTopicNodeOnly(
    private val executor: SnowdanceExecutor,
    private val nextId: String?,
) : UserAction {
    override fun exec() {
        // With nextId "t2" the parameter is {nextTopicId: 't2'}; a null id sends an empty object.
        val param = when {
            nextId == null -> "{}"
            else -> "{nextTopicId: '$nextId'}"
        }
        executor.execute("DeleteTopicNodeOnly", param)
    }
}
