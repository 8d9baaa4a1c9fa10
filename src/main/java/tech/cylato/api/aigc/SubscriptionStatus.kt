/*
 * Activated is the only status declared, matched by Gson to activated.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class SubscriptionStatus {
    /**
     * 可用状态
     */
    @SerializedName("activated")
    Activated,
}
