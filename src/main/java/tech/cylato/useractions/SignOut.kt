/*
 * Signs the user out by asking the history view model to quit. Only inside the callback passed to
 * quit does it clear the login session, start a new ConversationActivity and finish the current
 * one.
 */
package tech.cylato.useractions

import net.fenbevo.donut.common.utils.startActivity
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.history.MindMapHistoryViewModel
import tech.cylato.ui.login.LoginViewModel

class SignOut(
    private val activity: ConversationActivity,
    private val account: LoginViewModel,
    private val persistentViewModel: MindMapHistoryViewModel,
    private val signAgain: Boolean?
) : UserAction {
    override fun exec() {
        if (signAgain == true) {
            this.persistentViewModel.quit {
                account.clearSession()
                activity.startActivity<ConversationActivity>()
                activity.finish()
            }
        } else {
            this.persistentViewModel.quit {
                account.clearSession()
                activity.startActivity<ConversationActivity>()
                activity.finish()
            }
        }
    }
}
