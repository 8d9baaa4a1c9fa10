/*
 * Holds one quota snapshot: daily counts, wallet usage, availability and expiry, subscription and
 * billing state, and the wallet list.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import app.mindmap.model.UsageStatus
import java.util.Date

@Keep
data class QuotaUsage(
    val dailyUsed: Int,
    val dailyAvailable: Int,
    val walletUsed: Float,
    val walletAvailable: Int,
    val walletExpireAt: Date?,
    val hasSubscription: Boolean,
    val subscriptionExpireAt: Date?,
    val nextBillingAt: String?,
    val hasWallet: Boolean,
    val walletType: List<String>?,
    val usageStatus: UsageStatus?,
    val isNeedToSendWarningToast: Boolean?,
    val hasExpiredWallet: Boolean,
    val hasExpiredPayOrSubscriptionWallet: Boolean,
    val privilegeModel: PrivilegeModel?,
    val meta: Meta?,
    val wallets: List<Wallet>
)
