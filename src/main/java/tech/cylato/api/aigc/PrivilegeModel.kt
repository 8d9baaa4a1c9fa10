/*
 * Subscription tiers. Each constant's value string matches its Gson name, so Trial gives "trail"
 * either way.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class PrivilegeModel(val value: String) {
    @SerializedName("trail") Trial("trail"),
    @SerializedName("starter") Starter("starter"),
    @SerializedName("pro") Pro("pro"),
    @SerializedName("max") Max("max")
}
