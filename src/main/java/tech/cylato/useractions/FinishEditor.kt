/*
 * Leaves the editor by asking the history view model to quit without upload; the activity is
 * finished only inside the callback passed to it.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.history.MindMapHistoryViewModel

class FinishEditor(
    private val context: ConversationActivity,
    private val mindMapPersistentViewModel: MindMapHistoryViewModel,
) : UserAction {
    override fun exec() {
        mindMapPersistentViewModel.quitSkipUpload {
            context.finish()
        }
    }
}
