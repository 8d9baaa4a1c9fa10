/*
 * Default Role implementation. Id, name and type all fall back to "user", while avatar defaults to
 * null.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

@Keep
data class User(
  override val id: String = "user",
  override val name: String = "user",
  /**
   * "user" | ...
   */
  override val type: String = "user",
  override val avatar: String? = null,
) : Role
