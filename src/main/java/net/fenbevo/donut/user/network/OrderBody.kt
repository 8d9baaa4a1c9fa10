/*
 * Request body for PurchaseApi.createOrder. Gson writes each constructor property under its JSON
 * name, plus the fixed fields below, so callers pass only the values that change per order.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderBody(
    val name: String,
    @SerializedName("invoice_email") val email: String?,
    @SerializedName("fenbevo_id") val id: String,
    val currency: String,
    val extend: Int,
    @SerializedName("autorenew") val autoRenew: Int,
    val version: String,
    val amount: String,
    val channel: String,
    val coupon: String,
) {

    // Fixed order fields; not part of equals, hashCode or copy
    @SerializedName("key_version")
    val keyVersion = "90"
    val quantity = 1
    val type = "indi"
    val source = "android_native"

    companion object
}
