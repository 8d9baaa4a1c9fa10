/*
 * Holds content, metadata and resources as raw, untyped Gson JSON trees.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

import com.google.gson.JsonElement

@Keep
data class RelatedFile(
  val content: JsonElement,
  val metadata: JsonElement,
  val resources: JsonElement,
)
