/*
 * Bundles a user with an expiry string and an optional provider account.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val user: User,
    val expires: String,
    val providerUser: ProviderUser? = null,
) {
    companion object {
        val defaultName = "User"

        /**
         * Has a blank id and expiry, with the nickname set to defaultName.
         */
        val empty = UserInfo(
            user = User(
                id = "",
                nickname = defaultName,
                isNewUser = false,
            ),
            expires = ""
        )
    }
}
