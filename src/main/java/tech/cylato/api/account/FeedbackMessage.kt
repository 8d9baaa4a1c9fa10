/*
 * One chat message in the feedback context, always typed "text".
 */
package tech.cylato.api.account

import androidx.annotation.Keep
import tech.cylato.api.aigc.Role

@Keep
data class FeedbackMessage(
    val text: String,
    val role: Role
) {
    val type: String = "text"
}
