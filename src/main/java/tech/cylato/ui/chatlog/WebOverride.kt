/*
 * Carries web-specific overrides. Because hidden is nullable, a missing value is distinct from
 * false.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

@Keep
data class WebOverride(
  val hidden: Boolean?,
)
