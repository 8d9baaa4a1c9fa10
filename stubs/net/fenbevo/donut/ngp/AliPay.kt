// Stand-in for the AliPay payment channel (not available here): every request answers that billing is unavailable.
package net.fenbevo.donut.ngp

import android.app.Activity
import android.content.Context
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.Pay
import net.fenbevo.donut.payment.PayResultHub
import net.fenbevo.donut.payment.ProductType
import net.fenbevo.donut.payment.Subscription

class AliPay : Pay {
    override fun attach(context: Context) {}

    override fun setUserId(userId: String) {}

    override suspend fun startBilling(activity: Activity, userId: String, productType: ProductType) = PayResultHub.emitBillingUnavailable()

    override fun purchase(product: BillableProduct) = PayResultHub.emitBillingUnavailable()

    override fun upgradeSubscription(product: Subscription, current: OldSubscription) = PayResultHub.emitBillingUnavailable()

    override fun restore() = PayResultHub.emitBillingUnavailable()

    override fun stop() {}
}
