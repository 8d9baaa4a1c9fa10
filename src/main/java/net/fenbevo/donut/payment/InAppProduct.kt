/*
 * One-time billable product with its display price, fixed to the InAppPurchase type.
 */
package net.fenbevo.donut.payment

data class InAppProduct(
    val inAppProductType: InAppProductType,
    val formattedPrice: String,
    override val billFlowParams: Any,
) : BillableProduct {
    override val productType: ProductType = ProductType.InAppPurchase
}
