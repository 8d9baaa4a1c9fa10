/*
 * Sign-up reply carrying only the numeric status from the JSON _code key.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignUpResult(
    @SerializedName("_code") val code: Int,
)
