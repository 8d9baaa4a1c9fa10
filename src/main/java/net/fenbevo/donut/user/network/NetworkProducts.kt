/*
 * Gson model of a product list response paired with its result code.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NetworkProducts(
    val products: List<NetworkProduct>,
    @SerializedName("_code")
    val code: Int,
)
