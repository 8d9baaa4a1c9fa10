/*
 * Cleans a Markdown bullet tree and renders it as tab-indented "- " lines.
 */
package app.common

object  MarkdownTransformer {
    /**
     * Each line of the trimmed content loses its leading dash. The first line becomes the node's
     * content, and later lines become leaf children added after the recursively cleaned existing
     * children. For example, "- a\n- b" with a child "- c" gives content "a" with children "c" and
     * then "b".
     */
    private fun stripBulletPrefix(bulletRegex: Regex, node: MarkdownNode): MarkdownNode {
        val parts = node.content.trim().split('\n')
        val formattedParts = parts.map { part ->
            if (bulletRegex.containsMatchIn(part)) {
                part.replace(bulletRegex, "").trim()
            } else {
                part.trim()
            }
        }.toMutableList()

        val content = formattedParts.removeFirstOrNull() ?: node.content
        val children: MutableList<MarkdownNode> = node.children.map { stripBulletPrefix(bulletRegex, it) }.toMutableList()

        // merge multiline content into child nodes
        formattedParts.forEach { part ->
            children.add(MarkdownNode(part, emptyList()))
        }
        return MarkdownNode(content, children)
    }

    fun stripBullets(tree: List<MarkdownNode>): List<MarkdownNode> {
        val bulletRegex = Regex("^\\s*-")
        return tree.map { node ->
            stripBulletPrefix(bulletRegex, node)
        }
    }

    private fun appendTreeLines(lines: MutableList<String>, node: MarkdownNode, depth: Int) {
        // Depth sets the tab count: a root "a" renders as "- a" and its child "b" as "\t- b".
        val prefix = "\t".repeat(depth) + "- "
        lines.add(prefix + node.content)
        for (child in node.children) {
            appendTreeLines(lines, child, depth + 1)
        }
    }

    fun toIndentedText(tree: List<MarkdownNode>): String {
        val lines = mutableListOf<String>()
        stripBullets(tree).forEach { node ->
            appendTreeLines(lines, node, 0)
        }
        return lines.joinToString("\n")
    }
}
