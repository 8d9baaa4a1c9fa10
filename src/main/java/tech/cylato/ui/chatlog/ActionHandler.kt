/*
 * Pairs a handler kind with an optional string payload.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

@Keep
data class ActionHandler(
    val type: ActionHandlerType,
    val payload: String? = null
)
