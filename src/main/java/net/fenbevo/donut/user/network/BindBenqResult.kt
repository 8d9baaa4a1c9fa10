/*
 * Bind response that holds only the status code read from "_code".
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BindBenqResult(
    @SerializedName("_code")
    val code: Int
)
