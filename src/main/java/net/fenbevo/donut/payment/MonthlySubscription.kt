/*
 * Describes a subscription billed monthly for a plan level. It carries store pricing and
 * purchase-flow data through the Subscription interface.
 */
package net.fenbevo.donut.payment

data class MonthlySubscription(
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
    /**
     * One billing period is a single month, so the total equals the monthly price.
     */
    override val totalPrice: String
        get() = monthlyPrice
}
