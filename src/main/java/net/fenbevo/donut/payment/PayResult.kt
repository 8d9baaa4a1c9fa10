package net.fenbevo.donut.payment

/**
 * What the billing side reports back through [PayResultHub].
 */
interface PayResult : PayResultHub.Result {
    interface PurchaseResult : PayResult
}

data object BillingUnavailable : PayResult

data class ProductsResult(val products: List<BillableProduct>) : PayResult
