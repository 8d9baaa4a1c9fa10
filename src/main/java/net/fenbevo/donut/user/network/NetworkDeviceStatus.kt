/*
 * Status of one device, with the id and status both defaulting to empty strings.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class NetworkDeviceStatus(
    val deviceId: String = "",
    val status: String = ""
)
