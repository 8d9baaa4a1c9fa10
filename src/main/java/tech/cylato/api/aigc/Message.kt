/*
 * Holds one chat message: the speaker's role and its text.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class Message(val role: Role, val content: String)
