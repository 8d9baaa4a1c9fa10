/*
 * Pairs a MindMap with the title and modified time that resolve read from it, with value-style
 * equality over all three. Because MindMap equality is by directory, resolving the same map after
 * its title or timestamp changed gives an unequal result.
 */
package tech.cylato.ui.history

import java.util.Date

class ResolvedMindMap(private val mindMap: MindMap, val title: String, private val modifiedTime: Date) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolvedMindMap) return false

        if (mindMap != other.mindMap) return false
        if (title != other.title) return false
        if (modifiedTime != other.modifiedTime) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mindMap.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + modifiedTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResolvedMindMap(mindMap=$mindMap, title=$title, modifiedTime=$modifiedTime)"
    }
}
