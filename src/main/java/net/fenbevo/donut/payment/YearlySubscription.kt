/*
 * Describes a yearly subscription for a plan level, with store pricing and purchase-flow data
 * exposed through Subscription.
 */
package net.fenbevo.donut.payment

data class YearlySubscription(
    override val totalPrice: String,
    override val level: Plan,
    override val monthlyPrice: String,
    override val priceSymbol: String,
    override val priceCurrencyCode: String,
    override val billFlowParams: Any,
    override val basePlanId: String,
    override val offerId: String? = null,
    override val discountPhase: PriceInfo? = null,
) :
    Subscription {
    private val type: ProductType = ProductType.Subscription
}
