/*
 * Moves the outline selection one step in the direction each subclass supplies, mirroring the
 * change to the action executor.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.NoResAction
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import actionparams.actionParams
import tech.cylato.ui.outline.OutlineViewModel

internal abstract class OutlineNavigate(private val vm: OutlineViewModel, private val executor: UserActionExecutor) :
  UserAction {
  /**
   * Subclasses fix this to Up or Down.
   */
  protected abstract val type: OutlineNavigateType
  override fun exec() {
    // When there is no adjacent node, nothing happens; otherwise the node is selected locally,
    // then remotely, then opened for editing if the panel is visible.
    vm.findAdjacentNode(type)?.let {
      vm.selectNode(it)
      executor.exec(NoResAction.SelectTopic, actionParams(it.id))
      if (vm.isPanelVisible) {
        vm.startEditing(it.id)
      }
    }
  }
}
