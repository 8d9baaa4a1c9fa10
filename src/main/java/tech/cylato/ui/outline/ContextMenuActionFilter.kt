package tech.cylato.ui.outline

import net.fenbevo.donut.common.ActionEnum
import tech.cylato.ui.contextmenu.ContextMenuViewModel

/**
 * Utility to check if a context menu action is allowed.
 */
internal class ContextMenuActionFilter(
    private val contextMenuVm: ContextMenuViewModel,
    private val viewModel: OutlineViewModel,
) {
    /**
     * Both checks must pass; the outline check is skipped once the menu reports the action
     * unavailable.
     */
    operator fun invoke(action: ActionEnum): Boolean =
        contextMenuVm.isActionAvailable(action) && viewModel.isActionEnabled(action)
}
