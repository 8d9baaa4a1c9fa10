package tech.cylato.ui.outline

import tech.cylato.ui.contextmenu.ContextMenuViewModel

/**
 * Effect that dismisses the shown context menu when the outline state is active.
 */
internal class ContextMenuDismissEffect(
    private val viewModel: OutlineViewModel,
    private val contextMenuVm: ContextMenuViewModel,
) {
    suspend operator fun invoke() {
        // Dismisses only when the outline is active and a menu is showing; otherwise it does
        // nothing.
        if (viewModel.interactionState.isActive) {
            if (contextMenuVm.isShowing) {
                contextMenuVm.dismiss()
            }
        }
    }
}
