/*
 * Opens the paywall from the conversation activity with the stored source label and credits tab.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher

class GotoPurchase(
    private val launcher: PaywallLauncher,
    private val activity: ConversationActivity,
    private val type: CreditsTab,
    private val source: String,
) : UserAction {
    override fun exec() {
        // launchPaywall takes the source before the tab, the reverse of the constructor order.
        launcher.launchPaywall(activity, source, type)
    }
}
