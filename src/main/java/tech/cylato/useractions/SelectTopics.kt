/*
 * Selects several topics at once by joining the id list with quotedListToString and passing the
 * result as the topics argument.
 */
package tech.cylato.useractions

import net.fenbevo.donut.common.exts.quotedListToString
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class SelectTopics(private val executor: SnowdanceExecutor, private val topics: List<String>) : UserAction {
  override fun exec() {
    val topicIds = quotedListToString(topics)
    executor.execute("SelectTopics", "{topics: $topicIds}")
  }
}
