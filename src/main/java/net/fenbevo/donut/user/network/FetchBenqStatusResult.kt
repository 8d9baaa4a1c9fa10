/*
 * Status fetch response that holds only the code read from "_code".
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FetchBenqStatusResult(
    @SerializedName("_code")
    val code: Int
)
