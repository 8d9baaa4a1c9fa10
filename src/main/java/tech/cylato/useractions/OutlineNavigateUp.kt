/*
 * Moves the outline selection to the adjacent node above by fixing the navigation direction to Up.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.outline.OutlineViewModel

internal class OutlineNavigateUp(vm: OutlineViewModel, executor: UserActionExecutor) : OutlineNavigate(vm, executor) {
  override val type get() = OutlineNavigateType.Up
}
