/*
 * Abandons the editor: it cancels the pending quit in the history view model first, then reports a
 * cancelled result and closes the activity.
 */
package tech.cylato.useractions

import android.app.Activity
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.history.MindMapHistoryViewModel

class CancelEditor(
    private val context: ConversationActivity,
    private val mindMapPersistentViewModel: MindMapHistoryViewModel,
) : UserAction {
    override fun exec() {
        mindMapPersistentViewModel.cancelQuitting()
        context.setResult(Activity.RESULT_CANCELED)
        context.finish()
    }
}
