/*
 * Groups six user fields, all nullable, so callers must handle any of them being missing.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class ProviderUser(
    val id: String?,
    val name: String?,
    val email: String?,
    val image: String?,
    val isNewUser: Boolean?,
    val provider: String?
)
