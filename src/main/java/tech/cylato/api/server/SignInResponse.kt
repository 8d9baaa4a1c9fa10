/*
 * Holds a single non-null token string; @Keep shields it from shrinking.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class SignInResponse(
    val token: String,
)
