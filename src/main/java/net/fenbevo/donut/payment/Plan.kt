/*
 * Subscription plans: each has a store product id and an event property name.
 */
package net.fenbevo.donut.payment

enum class Plan(val productId: String, val eventPropertyName: String) {
    Plus("mapify_plus", "Plus"),
    Pro("mapify_pro", "Pro"),
    Unlimited("mapify_unlimited", "Unlimited"),
}
