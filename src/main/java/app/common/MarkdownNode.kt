/*
 * A text node and its nested children, forming the tree that MarkdownTransformer rewrites.
 */
package app.common

data class MarkdownNode(
    val content: String,
    val children: List<MarkdownNode>
)
