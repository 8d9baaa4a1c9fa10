/*
 * Reply to PurchaseApi.redeemCode, keeping only the numeric _code field.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RedeemCodeResult(
    @SerializedName("_code") val code: Int,
)
