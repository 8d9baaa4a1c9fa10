/*
 * Carries a parent node id and child topics, and passes "expand" to AigcAction.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class ExpandFunction(
    val parentNodeId: String = "",
    val childTopics: List<String>? = emptyList<String>()
) : AigcAction("expand")
