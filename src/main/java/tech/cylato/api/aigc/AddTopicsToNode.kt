/*
 * Describes the add_topics_to_node function call as a list of steps. Each step names a parent node
 * and the tree of topics to attach under it. The call can render itself as plain indented text or
 * as a compact brace-delimited string.
 */
package tech.cylato.api.aigc

import android.content.Context
import androidx.annotation.Keep
import app.common.MarkdownTransformer
import net.fenbevo.donut.common.exts.listToString
import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.common.utils.Logging

@Keep
data class AddTopicsToNode(val editingSteps: List<Step> = listOf()) :
    FunctionCall2("add_topics_to_node"), DefaultContentProvider, Logging, Regenerable {

    @Keep
    data class Step(
        val attachedNodeTitle: String = "",
        val parentNodeId: String,
        val childTopics: List<NestedTopic>? = listOf()
    ) {
        @Keep
        data class NestedTopic(val content: String?, val children: List<NestedTopic>?) {
            override fun toString(): String {
                return "{content:${content.quote()},children:${children.listToString()}}"
            }
        }

        /**
         * attachedNodeTitle is left out of this string.
         */
        override fun toString(): String {
            return "{parentNodeId:${parentNodeId.quote()},childTopics:${childTopics.listToString()}}"
        }
    }

    /**
     * Each step's topics go through toTopicNode and MarkdownTransformer to become one indented
     * block, and the blocks are joined with newlines; a step whose childTopics is null yields an
     * empty block.
     */
    override fun defaultContent(context: Context) = editingSteps.joinToString("\n") {
        val nestedTopic = it.childTopics?.map { toTopicNode(it) } ?: listOf()
        MarkdownTransformer.toIndentedText(nestedTopic)
    }

    override fun toString(): String {
        return "{editingSteps:${editingSteps.listToString()}}"
    }
}
