/*
 * Response listing device statuses, with devices defaulting to empty and code read from "_code".
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NetworkDevicesStatus(
    @SerializedName("_code")
    val code: Int,
    val devices: List<NetworkDeviceStatus> = emptyList()
)
