/*
 * Describes a chat participant by type, id, name and an optional avatar.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

@Keep
interface Role {
  /**
   * user | assistant
   */
  val type: String
  val id: String
  val name: String
  val avatar: String?
}
