/*
 * User record that Gson fills from JSON, with a required token.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * JSON keys fullname and primary_email fill name and email; user and email may be null.
 */
@Keep
data class UserInfo(
    @SerializedName("fullname") val name: String,
    val user: String?,
    @SerializedName("primary_email") val email: String?,
    val token: String,
)
