package net.fenbevo.donut.payment

import android.app.Activity
import android.content.Context

/**
 * One payment channel. Results (products, purchases, failures) arrive on [PayResultHub].
 */
interface Pay {
    fun attach(context: Context)

    fun setUserId(userId: String)

    /**
     * Connects to the store and publishes the products of [productType].
     */
    suspend fun startBilling(activity: Activity, userId: String, productType: ProductType)

    fun purchase(product: BillableProduct)

    fun upgradeSubscription(product: Subscription, current: OldSubscription)

    fun restore()

    fun stop()
}
