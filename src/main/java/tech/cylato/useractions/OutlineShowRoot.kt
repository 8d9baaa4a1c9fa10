/*
 * Returns the outline to its root level by clearing the view model's navigation path.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel

internal class OutlineShowRoot(private val vm: OutlineViewModel) : UserAction {
  override fun exec() = vm.clearPath()
}
