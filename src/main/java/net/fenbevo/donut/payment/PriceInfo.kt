/*
 * Formatted price with symbol and code, whose toString labels it DiscountPhase.
 */
package net.fenbevo.donut.payment

data class PriceInfo(val price: String, val priceSymbol: String, private val priceCurrencyCode: String) {
    override fun toString(): String =
        "DiscountPhase(price=$price, priceSymbol=$priceSymbol, priceCurrencyCode=$priceCurrencyCode)"
}
