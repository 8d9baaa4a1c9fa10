/*
 * Folds or unfolds the current title, depending on which of the two the context menu allows.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.TitleAction
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.contextmenu.ContextMenuViewModel

class ToggleFold(
    private val executor: UserActionExecutor,
    private val contextMenu: ContextMenuViewModel,
) : UserAction {
    override fun exec() {
        when {
            // Fold is checked first, so when both are allowed the title folds; when neither is
            // allowed nothing runs.
            this.contextMenu.isAllowed(TitleAction.Fold) -> this.executor.exec(TitleAction.Fold)
            this.contextMenu.isAllowed(TitleAction.Unfold) ->
                this.executor.exec(
                    TitleAction.Unfold,
                )
        }
    }
}
