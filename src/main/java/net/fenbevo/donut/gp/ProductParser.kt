/*
 * Converts Google Play billing ProductDetails into the app's subscription and in-app product
 * models. Two pricing-phase helpers turn micros into a two-decimal string and resolve a currency
 * symbol. toSubscriptionProduct matches the product id to a Plan and builds billing-flow params
 * with the offer token. It then picks an optional paid finite discount phase and the single
 * infinite recurring phase, and chooses a yearly or monthly model from that phase's billing
 * period. toInAppProduct matches one-time offers against InAppProductType the same way, and an
 * unmatched id or unsupported shape yields null.
 */
package net.fenbevo.donut.gp

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.payment.InAppProduct
import net.fenbevo.donut.payment.InAppProductType
import net.fenbevo.donut.payment.MonthlySubscription
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.PriceInfo
import net.fenbevo.donut.payment.Subscription
import net.fenbevo.donut.payment.YearlySubscription
import java.util.Currency
import java.util.Locale

private val logger = Logging.getLogger("GooglePay")

/**
 * Divides micros by one million and then by divider, with the English locale so the separator is
 * always a dot; for example 59990000 micros with divider 12 gives 4.9991…, formatted as "5.00".
 */
fun ProductDetails.PricingPhase.formatPrice(divider: Int = 1): String {
    return String.format(Locale.ENGLISH, "%.2f", priceAmountMicros.toDouble() / 1000000 / divider)
}

/**
 * Falls back to the raw currency code when Currency.getInstance throws for a code it does not
 * know.
 */
fun ProductDetails.PricingPhase.currencySymbol(): String {
    return runCatching { Currency.getInstance(priceCurrencyCode).symbol }
        .getOrElse { priceCurrencyCode }
}

fun ProductDetails.SubscriptionOfferDetails.toSubscriptionProduct(product: ProductDetails): Subscription? {

    logger.info("  Offer details: $offerId $basePlanId ")
    this.pricingPhases.pricingPhaseList.forEach {
        logger.info("    pricingPhase ${it.formattedPrice} ${it.billingPeriod} ${it.recurrenceMode} ${it.priceCurrencyCode} ${it.priceAmountMicros} ${it.billingCycleCount} ")
    }
    // use product.productId to find the plan
    val plan = Plan.entries.firstOrNull { it.productId == product.productId } ?: return null
    val billFlowParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        .setOfferToken(this.offerToken)
        .build()

    val pricingInfos = pricingPhases.pricingPhaseList
    // Recurrence mode 2 is Play Billing's finite-recurring mode, and the first such phase with a
    // non-zero price becomes the discount, so free trials are skipped and the result may be null.
    val discountPhase = pricingInfos
        .firstOrNull { it.recurrenceMode == 2 && it.priceAmountMicros != 0L }
        ?.let { PriceInfo(it.formatPrice(), it.currencySymbol(), it.priceCurrencyCode) }

    // Mode 1 is infinite recurring, and singleOrNull gives null for both zero and several such
    // phases, so either case aborts parsing.
    val singlePhase =
        pricingInfos.filter { it.recurrenceMode == 1 }.singleOrNull()
    if (singlePhase == null) {
        logger.error("failed to parse single SubscriptionProduct from plan: $basePlanId, offer: $offerId")
        return null
    }
    // Only the ISO 8601 periods of one year and one month map to a model, and any other period
    // returns null without a log entry.
    return when (singlePhase.billingPeriod) { // base recurring plan
        "P1Y" -> YearlySubscription(
            totalPrice = singlePhase.formatPrice(),
            level = plan,
            monthlyPrice = singlePhase.formatPrice(12), // calculate by yearly price
            priceSymbol = singlePhase.currencySymbol(),
            priceCurrencyCode = singlePhase.priceCurrencyCode,
            billFlowParams = billFlowParams,
            basePlanId = this.basePlanId,
            offerId = this.offerId,
            discountPhase = discountPhase,
        )
        "P1M" -> MonthlySubscription(
            monthlyPrice = singlePhase.formatPrice(),
            level = plan,
            priceSymbol = singlePhase.currencySymbol(),
            priceCurrencyCode = singlePhase.priceCurrencyCode,
            billFlowParams = billFlowParams,
            basePlanId = this.basePlanId,
            offerId = this.offerId,
            discountPhase = discountPhase,
        )
        else -> null
    }
}

fun ProductDetails.OneTimePurchaseOfferDetails.toInAppProduct(product: ProductDetails): InAppProduct? {
    val inAppProductType =
        InAppProductType.entries.firstOrNull { it.productId == product.productId } ?: return null
    // Unlike subscriptions, no offer token is set here.
    val billFlowParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
    // Uses the same formatting as formatPrice with no divider, so 1990000 micros becomes "1.99",
    // shown after the symbol.
    val price = String.format(Locale.ENGLISH, "%.2f", this.priceAmountMicros.toDouble() / 1000000)
    val priceSymbol = runCatching { Currency.getInstance(this.priceCurrencyCode).symbol }
        .getOrElse { this.priceCurrencyCode }
    return InAppProduct(
        inAppProductType = inAppProductType,
        formattedPrice = "${priceSymbol}${price}",
        billFlowParams = billFlowParams,
    )
}
