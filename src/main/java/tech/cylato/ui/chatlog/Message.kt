/*
 * Holds one chat-log entry. Every field is nullable, and the last three default to null when they
 * are omitted.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

@Keep
data class Message(
  val id: String?,
  val type: String?,
  val status: String?,
  val text: String?,
  val role: Role?,
  val style: String?,
  val actions: List<Action>?,
  val displayOnly: Boolean?,
  val staled: Boolean?,
  val neverStaled: Boolean? = null,
  val actionHandler: ActionHandler? = null,
  val platformOverride: PlatformOverride? = null,
)
