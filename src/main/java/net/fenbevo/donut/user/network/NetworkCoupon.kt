/*
 * Coupon response with an integer discount, a string fixedDiscount and a code from "_code".
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NetworkCoupon(
    val discount: Int,
    @SerializedName("fixed_discount")
    val fixedDiscount: String,
    @SerializedName("_code")
    val code: Int
)
