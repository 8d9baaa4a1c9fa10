/*
 * Common contract for billable subscription offers, exposing plan level, price fields, base plan
 * and optional offer or discount.
 */
package net.fenbevo.donut.payment

interface Subscription : BillableProduct {
    val level: Plan
    val priceCurrencyCode: String
    val monthlyPrice: String
    /**
     * Price for the whole billing period. Monthly plans derive it, and yearly plans take it
     * separately.
     */
    val totalPrice: String
    val priceSymbol: String
    val offerId: String?
    val basePlanId: String
    val discountPhase: PriceInfo?
    fun isFreeTrial() = offerId == "3-day-free-trial"
}
