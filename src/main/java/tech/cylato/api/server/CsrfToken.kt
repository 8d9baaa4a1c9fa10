/*
 * Holds the nullable CSRF token returned by AccountApi.updateCSRFToken.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class CsrfToken(
    val csrfToken: String?
)
