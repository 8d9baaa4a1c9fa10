/*
 * Request body for binding a device, with no SerializedName, so the property names become the JSON
 * keys.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class BindBenqBody(val benq_device_id: String, val model: String) {
    companion object
}
