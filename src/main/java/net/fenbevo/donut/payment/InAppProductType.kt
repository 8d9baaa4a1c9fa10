/*
 * Credit packs: each has a store product id and the credits it grants.
 */
package net.fenbevo.donut.payment

enum class InAppProductType(val productId: String, val credits: Int) {
    Credit400("mapify_credits_400", 400),
}
