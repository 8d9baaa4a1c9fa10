/*
 * Connects the app's Pay contract to Play Billing and reports every outcome as an event on
 * PayResultHub rather than returning values. attach must run first and build the client; without a
 * client every request reports billing unavailable. startBilling stores the host activity and a
 * hashed account id, then publishes the product catalog. purchase and upgradeSubscription go
 * through launchFlow, which records the pending product. The store answers in onPurchasesUpdated,
 * and pending decides how a purchase is tagged and which failure event is sent. Each store call is
 * wrapped in connected, which waits for a connection when the client is not ready.
 */
package net.fenbevo.donut.gp

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.InAppProductType
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.Pay
import net.fenbevo.donut.payment.PayResultHub
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.ProductType
import net.fenbevo.donut.payment.ProductsResult
import net.fenbevo.donut.payment.QueryPurchaseError
import net.fenbevo.donut.payment.QueryPurchaseErrorOwnedByOtherUser
import net.fenbevo.donut.payment.QueryPurchaseNotOwned
import net.fenbevo.donut.payment.QuerySubscriptionPurchaseForUpgradeFail
import net.fenbevo.donut.payment.Subscription
import net.fenbevo.donut.payment.UpgradeFail
import java.lang.ref.WeakReference
import java.security.MessageDigest

/**
 * Play Billing channel, loaded by [tech.cylato.PayWay.GOOGLE] by name. Where no store answers, every
 * request ends in [PayResultHub.emitBillingUnavailable].
 */
class GooglePay : Pay, PurchasesUpdatedListener {
    private val logger = Logging.getLogger("GooglePay")
    private var client: BillingClient? = null
    /**
     * Held weakly so a finished activity is not kept alive. startBilling sets it and stop clears
     * it, and launchFlow cannot start a purchase without it.
     */
    private var activity = WeakReference<Activity>(null)
    private var accountId: String? = null

    override fun attach(context: Context) {
        // Uses the application context so the client does not hold an activity; pending purchases
        // are enabled for one-time products.
        client = BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    override fun setUserId(userId: String) {
        // Each of the 32 digest bytes is printed as two hex digits.
        accountId = MessageDigest.getInstance("SHA-256").digest(userId.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    override suspend fun startBilling(activity: Activity, userId: String, productType: ProductType) {
        // The activity and account id are stored before connecting, so a later purchase call can
        // launch with them.
        this.activity = WeakReference(activity)
        setUserId(userId)
        connected { billing ->
            val (type, ids) = when (productType) {
                // Queries every Plan id as a subscription, or every InAppProductType id as a
                // one-time product.
                ProductType.Subscription -> BillingClient.ProductType.SUBS to Plan.entries.map { it.productId }
                ProductType.InAppPurchase -> BillingClient.ProductType.INAPP to InAppProductType.entries.map { it.productId }
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }).build()
            billing.queryProductDetailsAsync(params) { result, details ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    logger.error("Product query failed: ${result.debugMessage}")
                    // A failed catalog query is reported as billing unavailable, not as an empty
                    // list.
                    PayResultHub.emitBillingUnavailable()
                    return@queryProductDetailsAsync
                }
                // Each subscription offer the mapping does not turn into null becomes a product,
                // and a product's one-time offer adds one more.
                val products = details.flatMap { product ->
                    product.subscriptionOfferDetails.orEmpty().mapNotNull { it.toSubscriptionProduct(product) } +
                        listOfNotNull(product.oneTimePurchaseOfferDetails?.toInAppProduct(product))
                }
                // Sent even when the list is empty.
                PayResultHub.emit(ProductsResult(products))
            }
        }
    }

    /**
     * The target of the most recent launchFlow. onPurchasesUpdated reads it to tag purchases and
     * to choose the failure event.
     */
    private var pending: BillableProduct? = null

    override fun purchase(product: BillableProduct) {
        launchFlow(BillingFlowParams.newBuilder(), product)
    }

    private fun launchFlow(builder: BillingFlowParams.Builder, target: BillableProduct) {
        // Set before the readiness check, so even a flow that cannot start leaves pending pointing
        // at this target.
        pending = target
        val host = activity.get()
        val billing = client
        if (host == null || billing == null || !billing.isReady) {
            PayResultHub.emitBillingUnavailable()
            return
        }
        // billFlowParams must hold the store's ProductDetailsParams, or this cast throws.
        builder.setProductDetailsParamsList(listOf(target.billFlowParams as BillingFlowParams.ProductDetailsParams))
        accountId?.let { builder.setObfuscatedAccountId(it) }
        val result = billing.launchBillingFlow(host, builder.build())
        // A failed launch goes through the same mapping as a store callback, with no purchases.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun upgradeSubscription(product: Subscription, current: OldSubscription) {
        connected { billing ->
            billing.queryPurchasesAsync(query(BillingClient.ProductType.SUBS)) { result, purchases ->
                val old = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                // Fails the upgrade when the query fails or when no subscription is in the
                // PURCHASED state. The first purchased one is the one replaced.
                if (result.responseCode != BillingClient.BillingResponseCode.OK || old == null) {
                    PayResultHub.emit(QuerySubscriptionPurchaseForUpgradeFail)
                    return@queryPurchasesAsync
                }
                // A higher level than the current one, for example 2 over 1, is charged the
                // prorated price now. The same or a lower level uses DEFERRED.
                val mode = if (product.level > current.level) {
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_PRORATED_PRICE
                } else {
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED
                }
                launchFlow(
                    BillingFlowParams.newBuilder().setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldPurchaseToken(old.purchaseToken)
                            .setSubscriptionReplacementMode(mode)
                            .build(),
                    ),
                    product,
                )
            }
        }
    }

    /**
     * Runs the two queries nested, so both purchase lists are at hand in the inner callback.
     */
    override fun restore() {
        connected { billing ->
            billing.queryPurchasesAsync(query(BillingClient.ProductType.SUBS)) { subsResult, subs ->
                billing.queryPurchasesAsync(query(BillingClient.ProductType.INAPP)) { inAppResult, inApp ->
                    if (subsResult.responseCode != BillingClient.BillingResponseCode.OK &&
                        inAppResult.responseCode != BillingClient.BillingResponseCode.OK
                    ) {
                        // An error only when both queries fail. If just one fails, the lists are
                        // used as they arrived.
                        PayResultHub.emit(QueryPurchaseError)
                        return@queryPurchasesAsync
                    }
                    // Only PURCHASED entries count. If any of them carries another account id, the
                    // whole restore reports owned by another user and nothing is reported.
                    // Otherwise each purchase is reported, tagged subs when it came from the subs
                    // list.
                    val owned = (subs + inApp).filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    when {
                        owned.isEmpty() -> PayResultHub.emit(QueryPurchaseNotOwned)
                        owned.any { mismatched(it) } -> PayResultHub.emitOwnedByOtherUser()
                        else -> owned.forEach { report(it, if (it in subs) "subs" else "inapp") }
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            // Tagged inapp only when pending is an in-app product; a null pending gives subs.
            BillingClient.BillingResponseCode.OK -> purchases.orEmpty()
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .forEach { report(it, if (pending?.productType == ProductType.InAppPurchase) "inapp" else "subs") }

            BillingClient.BillingResponseCode.USER_CANCELED -> PayResultHub.cancel()
            // An already-owned item is reported the same way as a purchase owned by another user.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PayResultHub.emitOwnedByOtherUser()
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            -> PayResultHub.emitBillingUnavailable()

            // Any other code gives UpgradeFail when pending is a Subscription, else
            // QueryPurchaseError.
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> PayResultHub.emit(PayResultHub.ServiceDisconnected)
            else -> PayResultHub.emit(if (pending is Subscription) UpgradeFail else QueryPurchaseError)
        }
    }

    override fun stop() {
        // Ends the connection and drops the activity; the client object itself is kept.
        client?.endConnection()
        activity.clear()
    }

    private fun mismatched(purchase: Purchase): Boolean {
        // Counts as mismatched only when both ids exist and differ; a missing id on either side
        // passes.
        val owner = purchase.accountIdentifiers?.obfuscatedAccountId
        return owner != null && accountId != null && owner != accountId
    }

    /**
     * Reports the first product id, or an empty string when there is none, along with the token,
     * order id and raw JSON.
     */
    private fun report(purchase: Purchase, type: String) {
        PayResultHub.emitPurchaseSuccess(
            sku = purchase.products.firstOrNull().orEmpty(),
            token = purchase.purchaseToken,
            orderId = purchase.orderId,
            log = purchase.originalJson,
            type = type,
        )
    }

    private fun query(type: String) = QueryPurchasesParams.newBuilder().setProductType(type).build()

    /**
     * Runs block at once when the client is ready. Otherwise it starts a connection and runs block
     * only if setup succeeds; a failed setup reports unavailable. A disconnect emits
     * ServiceDisconnected and block is not retried.
     */
    private fun connected(block: (BillingClient) -> Unit) {
        val billing = client ?: return PayResultHub.emitBillingUnavailable()
        if (billing.isReady) return block(billing)
        billing.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    block(billing)
                } else {
                    logger.warn("Billing unavailable: ${result.responseCode} ${result.debugMessage}")
                    PayResultHub.emitBillingUnavailable()
                }
            }

            override fun onBillingServiceDisconnected() {
                PayResultHub.emit(PayResultHub.ServiceDisconnected)
            }
        })
    }
}
