/*
 * Pairs an order hash with a NetworkOrder.Charge; @Keep guards it from shrinking.
 */
package net.fenbevo.donut.user.domain

import androidx.annotation.Keep
import net.fenbevo.donut.user.network.NetworkOrder

@Keep
data class Order(
    val hash: String,
    val charge: NetworkOrder.Charge
)
