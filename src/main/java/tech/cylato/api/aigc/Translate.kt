/*
 * A translate action sent under the name "translate_mindmap_nodes"; both fields default to empty
 * strings.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class Translate(val userRequirements: String = "", val language: String = "") : AigcAction("translate_mindmap_nodes")
