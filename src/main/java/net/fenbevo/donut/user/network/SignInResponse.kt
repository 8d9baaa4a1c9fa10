/*
 * Sign-in reply pairing the numeric _code status with the user's UserInfo.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInResponse(
    @SerializedName("_code") val code: Int,
    val data: UserInfo,
)
