/*
 * An action named "translate_nodes" that carries a list of per-node translation results.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class TranslateNodes(val translatedNodes: List<TranslatedNode>) : AigcAction("translate_nodes")
