/*
 * Request body for device activation, which Gson writes with snake_case keys for the device
 * fields.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivateBody(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("device_name")
    val deviceName: String,
    val version: String = "1.5.0",
    @SerializedName("device_type")
    val deviceType: String = "android"
) {
    companion object
}
