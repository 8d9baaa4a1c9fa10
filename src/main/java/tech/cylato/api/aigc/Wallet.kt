/*
 * Holds one wallet entry as deserialized data, with @Keep so its members survive shrinking. The
 * type codes in the companion are compared by findActiveSubscription and isTrialSubscription.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import java.util.Date

@Keep
data class Wallet(
    val expireAt: Date?,
    /**
     * [TYPE_CREDIT], [TYPE_SUBSCRIPTION] or [TYPE_TRIAL_SUBSCRIPTION]
     */
    val type: String?,
    val credits: Int,
    val remainingCredits: Float,
    val createdAt: Date?,
    val privilegeModel: PrivilegeModel,
    val paymentType: PaymentType?,
    val subscriptionStatus: SubscriptionStatus?,
    val subscriptionType: String?,
) {

    companion object {
        const val TYPE_CREDIT = "pay"
        const val TYPE_SUBSCRIPTION = "subscription"

        const val TYPE_TRIAL_SUBSCRIPTION = "trial-subscription"
    }

    /**
     * Substring match: any subscriptionType containing "annual" counts, and a null type gives
     * false.
     */
    val isAnnualSubscription: Boolean
        get() = subscriptionType?.contains("annual") == true

    val isTrialSubscription: Boolean
        get() = type == TYPE_TRIAL_SUBSCRIPTION
}
