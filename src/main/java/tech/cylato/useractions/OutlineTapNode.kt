/*
 * Forwards a tap on the selected outline node as a TapTopicInOutline command carrying its id;
 * nothing is sent without a selection.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class OutlineTapNode(
  private val outline: OutlineViewModel,
  private val dance: SnowdanceExecutor,
) : UserAction {
  override fun exec() {
    outline.selectedNode?.let { node ->
      dance.execute("TapTopicInOutline", "{id: '${node.id}'}")
    }
  }
}
