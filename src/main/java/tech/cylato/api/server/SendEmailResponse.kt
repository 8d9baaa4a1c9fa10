/*
 * Carries a single non-null isNewUser flag; @Keep preserves it through shrinking.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class SendEmailResponse(
    val isNewUser: Boolean,
)
