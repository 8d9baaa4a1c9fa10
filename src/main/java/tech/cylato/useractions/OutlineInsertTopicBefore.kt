/*
 * Inserts a new topic before the selected outline node by sending AddTopicBefore with the node's
 * id and its floating flag.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class OutlineInsertTopicBefore(
  private val web: SnowdanceExecutor,
  private val outline: OutlineViewModel,
) : UserAction {
  override fun exec() {
    // Nothing is sent when no node is selected.
    outline.selectedNode?.let { node ->
      web.execute("AddTopicBefore", "{isOutline: true, isFloating: ${node.isFloating}, before: '${node.id}'}")
    }
  }
}
