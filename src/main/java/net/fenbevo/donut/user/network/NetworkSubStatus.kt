/*
 * Gson model of a subscription status with ios and bundle entries.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NetworkSubStatus {
    @SerializedName("_code")
    var code = 0
        /**
         * Gson fills this by reflection, bypassing the private setter.
         */
        private set
    val ios = ItemStatus()
    val bundle = ItemStatus()

    override fun toString(): String {
        return "code: $code, ios: $ios, bundle: $bundle"
    }
}
