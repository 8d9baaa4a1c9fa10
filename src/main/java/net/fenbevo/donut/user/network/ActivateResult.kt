/*
 * Activation response, with Gson filling code from the "_code" JSON key.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActivateResult(
    @SerializedName("_code")
    val code: Int
)
