/*
 * Wraps a pricing view model and an activity as a UserAction whose exec shows pricing in that
 * activity.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.chat.pricing.PricingViewModel

class ViewPricing(
    private val pricingViewModel: PricingViewModel,
    private val activity: ConversationActivity
) : UserAction {
    override fun exec() {
        pricingViewModel.showPricing(activity)
    }
}
