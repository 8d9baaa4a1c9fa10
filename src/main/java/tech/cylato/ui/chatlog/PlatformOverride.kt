/*
 * Groups per-platform overrides, where only a nullable web override is defined.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

@Keep
data class PlatformOverride(
  val web: WebOverride?,
)
