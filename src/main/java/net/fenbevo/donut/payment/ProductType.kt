/*
 * Chooses which store catalog startBilling queries and how purchases are tagged.
 */
package net.fenbevo.donut.payment

enum class ProductType {
    InAppPurchase,
    Subscription,
}
