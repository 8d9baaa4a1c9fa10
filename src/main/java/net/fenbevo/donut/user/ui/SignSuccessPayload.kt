/*
 * Fields Gson reads from the data object of a sign-in success message.
 */
package net.fenbevo.donut.user.ui

import androidx.annotation.Keep

@Keep
data class SignSuccessPayload(
    val token: String,
    val user: String,
    val fullname: String?,
    val primary_email: String?
)
