/*
 * Sends GotoTopicLink to the executor; topicId "a1" becomes {topicId:'a1'}, and a null id becomes
 * an empty object.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class GotoTopicLink(
    private val snowdance: SnowdanceExecutor,
    private val topicId: String?,
) : UserAction {
    override fun exec() {
        val param = if (topicId == null) "{}" else "{topicId:'$topicId'}"
        snowdance.execute("GotoTopicLink", param)
    }
}
