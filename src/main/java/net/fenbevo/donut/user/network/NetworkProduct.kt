/*
 * Gson model of one product: regional price strings, integer time, autoRenew and extend values, a
 * ProductType, and nullable labels.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import net.fenbevo.donut.user.enums.ProductType

@Keep
data class NetworkProduct(
    val price: NetworkPrice,
    val time: Int,
    val type: ProductType,
    val subscriptionId: String,
    @SerializedName("autorenew")
    val autoRenew: Int,
    val extend: Int,
    val label1: String?,
    val label2: String?,
) {
    /**
     * Prices are kept as text per region.
     */
    @Keep
    data class NetworkPrice(
        val us: String,
        val cn: String
    )
}
