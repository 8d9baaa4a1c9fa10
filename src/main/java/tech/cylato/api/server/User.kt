/*
 * Account identity record in which the nickname may be null but the id may not.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class User(
    val id: String,
    val nickname: String?,
    val isNewUser: Boolean,
)
