/*
 * Starts sign-in through the host's auth manager, passing null as its argument.
 */
package tech.cylato.useractions

import auth.AuthHost
import net.fenbevo.donut.snowdance.useraction.UserAction

class GoToSignIn(
    private val act: AuthHost,
) : UserAction {
    override fun exec() {
        act.authManager.signIn(null)
    }
}
