/*
 * Moves the outline display up one level by calling popNode on the outline view model.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel

internal class OutlineShowUpLevel(private val vm: OutlineViewModel) : UserAction {
  override fun exec() = vm.popNode()
}
