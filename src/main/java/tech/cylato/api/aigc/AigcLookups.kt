/*
 * Searches the AIGC domain objects. The wallet lookup returns the first wallet paid through Google
 * Play Store, with the usage's privilege model, a subscription or trial-subscription type, and no
 * past expiry. The topic lookup walks the tree depth-first and returns the first matching id's
 * title.
 */
package tech.cylato.api.aigc

import java.util.Date

// AIGC 领域对象上的查询操作

/**
 * 在钱包列表中查找一个有效的 Google Play Store 订阅
 * @return 有效订阅 [Wallet]，如果不存在则返回 null
 */
fun QuotaUsage?.findActiveSubscription(): Wallet? {
    val usage = this ?: return null
    return usage.wallets?.find { wallet ->
        val isPlayStore = wallet.paymentType == PaymentType.GooglePlayStore
        val privilegeMatches = wallet.privilegeModel == usage.privilegeModel
        val isSubscription = wallet.type?.run {
            this == Wallet.TYPE_SUBSCRIPTION || this == Wallet.TYPE_TRIAL_SUBSCRIPTION
        } == true
        // A null expiry date counts as not expired.
        val notExpired = wallet.expireAt?.after(Date()) ?: true
        isPlayStore && privilegeMatches && isSubscription && notExpired
    }
}

/**
 * 在主题层次结构中按 ID 查找主题的标题
 * @return 主题标题，如果不存在，则返回 null
 */
fun Topic.findTopicTitle(id: String): String? {
    if (this.id == id) {
        return this.title
    }
    this.children?.forEach { child ->
        val title = child.findTopicTitle(id)
        if (title != null) return title
    }
    return null
}
