/*
 * Reply to PurchaseApi.queryRedeemCode. JSON _code holds the numeric status, while JSON code, the
 * code string itself, maps to redeemCode.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RedeemCodeStatus(
    @SerializedName("_code") val code: Int,
    @SerializedName("code") val redeemCode: String,
    val day: Int,
    val month: Int,
    val desc: String,
    @SerializedName("license_type") val licenseType: String,
)
