/*
 * Gson serializes this as the feedback "context" JSON part.
 */
package tech.cylato.api.account

import androidx.annotation.Keep

@Keep
internal data class FeedbackContext(
    val sessionId: String?,
    val messages: List<FeedbackMessage>?
)
