/*
 * Serializable value holding str, an Int discount and a fixedDiscount string.
 */
package net.fenbevo.donut.user.domain

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Coupon(val str: String, val discount: Int, val fixedDiscount: String) : Serializable
