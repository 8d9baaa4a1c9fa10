/*
 * Selects one topic by sending SelectTopic with the given id placed inside quotes in the argument.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class SelectTopic(private val id: String, private val executor: SnowdanceExecutor) : UserAction {
  override fun exec() {
    executor.execute("SelectTopic", "{id: '$id'}")
  }
}
