package net.fenbevo.donut.payment

interface BillableProduct {
    val productType: ProductType
        get() = ProductType.Subscription

    /**
     * The store's own purchase parameters for this product, handed back to the store unread.
     */
    val billFlowParams: Any
}
