/*
 * Translates between MindmapLayout constants and hyphenated keys, for example TREE_BALANCE and
 * "tree-balance". fromKey and toKey are inverses over the thirteen listed keys, and
 * MindmapLayoutAdapter calls them when reading and writing JSON.
 */
package app.mindmap.model

import tech.cylato.api.model.MindmapLayout

object MindmapLayoutCodec {
    /**
     * Matching is exact and case-sensitive: "Tree-Balance" or any unlisted key returns null.
     * Directional variants have their own keys, so "logic" and "logic-left" are distinct layouts.
     */
    fun fromKey(key: String): MindmapLayout? {
        return when (key) {
            "logic-left" -> MindmapLayout.LOGIC_LEFT
            "fishbone-right-headed" -> MindmapLayout.FISHBONE_RIGHT_HEADED
            "timeline-horizontal" -> MindmapLayout.TIMELINE_HORIZONTAL
            "tree-balance" -> MindmapLayout.TREE_BALANCE
            "fishbone-left-headed" -> MindmapLayout.FISHBONE_LEFT_HEADED
            "tree-right" -> MindmapLayout.TREE_RIGHT
            "tree-table" -> MindmapLayout.TREE_TABLE
            "map" -> MindmapLayout.MAP
            "auto" -> MindmapLayout.AUTO
            "grid" -> MindmapLayout.GRID
            "logic" -> MindmapLayout.LOGIC
            "timeline-vertical" -> MindmapLayout.TIMELINE_VERTICAL
            "default" -> MindmapLayout.DEFAULT
            else -> null
        }
    }
    fun toKey(layout: MindmapLayout): String {
        // This when has no else, so it must cover every MindmapLayout, and a new constant will not
        // compile until it gets a key here. The same key must also be added to fromKey, or that
        // layout reads back as null.
        return when (layout) {
            MindmapLayout.LOGIC_LEFT -> "logic-left"
            MindmapLayout.FISHBONE_RIGHT_HEADED -> "fishbone-right-headed"
            MindmapLayout.TIMELINE_HORIZONTAL -> "timeline-horizontal"
            MindmapLayout.TREE_BALANCE -> "tree-balance"
            MindmapLayout.FISHBONE_LEFT_HEADED -> "fishbone-left-headed"
            MindmapLayout.TREE_RIGHT -> "tree-right"
            MindmapLayout.TREE_TABLE -> "tree-table"
            MindmapLayout.MAP -> "map"
            MindmapLayout.AUTO -> "auto"
            MindmapLayout.GRID -> "grid"
            MindmapLayout.LOGIC -> "logic"
            MindmapLayout.TIMELINE_VERTICAL -> "timeline-vertical"
            MindmapLayout.DEFAULT -> "default"
        }
    }
}
