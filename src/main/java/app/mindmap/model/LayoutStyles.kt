/*
 * Supplies a string resource id for each LayoutGroup as an extension property, which callers reach
 * by importing it from LayoutStyles.
 */
package app.mindmap.model

import common.R

object LayoutStyles {
    /**
     * This when has no else, so it must name every LayoutGroup. A new group will not compile until
     * it gets a label here.
     */
    val LayoutGroup.labelStringId get() =
        when (this) {
            LayoutGroup.DEFAULT -> R.string.LayoutGroup_DEFAULT
            LayoutGroup.MAP -> R.string.LayoutGroup_MAP
            LayoutGroup.LOGIC -> R.string.LayoutGroup_LOGIC
            LayoutGroup.TREECHART -> R.string.LayoutGroup_TREECHART
            LayoutGroup.TIMELINE -> R.string.LayoutGroup_TIMELINE
            LayoutGroup.FISHBONE -> R.string.LayoutGroup_FISHBONE
            LayoutGroup.GRID -> R.string.LayoutGroup_GRID
        }
}
