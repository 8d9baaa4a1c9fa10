/*
 * Describes a regenerate_topic_of_node call for the node identified by parentNodeId.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class RegenerateTopicsOfNode(val parentNodeId: String = "") :
    FunctionCall2("regenerate_topic_of_node")
