/*
 * Shows a long toast with the editing-session-blocked string, then runs the GotoPurchase user
 * action with "edit_map" as its parameter, in that order.
 */
package tech.cylato.fromsnowdance

import app.common.R
import actionparams.actionParams
import net.fenbevo.donut.common.utils.showLongToast
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.useractions.GotoPurchase

class OnEditingSessionBlocked(private val executor: UserActionExecutor) : FromSnowdance {
    override fun invoke() {
        showLongToast(R.string.editing_session_blocked)
        executor.exec(GotoPurchase::class, actionParams("edit_map"))
    }
}
