/*
 * Pairs a node id with that node's translated content.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class TranslatedNode(val nodeId: String, val content: String)
