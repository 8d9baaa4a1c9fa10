/*
 * Has the same fields as ExpandFunction but passes "expand_mindmap_topic_node" to AigcAction;
 * childTopics may be null.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class ExpandMindmapTopicNode(
    val parentNodeId: String = "",
    val childTopics: List<String>? = emptyList<String>()
) : AigcAction("expand_mindmap_topic_node")
