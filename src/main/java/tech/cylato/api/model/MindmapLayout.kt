package tech.cylato.api.model

import app.mindmap.model.LayoutGroup

/**
 * Layout of a map; wire keys in MindmapLayoutCodec. [type] is the group the format panel lists it under.
 */
enum class MindmapLayout(val type: LayoutGroup) {
    DEFAULT(LayoutGroup.DEFAULT),
    AUTO(LayoutGroup.DEFAULT),
    MAP(LayoutGroup.MAP),
    LOGIC(LayoutGroup.LOGIC),
    LOGIC_LEFT(LayoutGroup.LOGIC),
    TREE_RIGHT(LayoutGroup.TREECHART),
    TREE_BALANCE(LayoutGroup.TREECHART),
    TREE_TABLE(LayoutGroup.TREECHART),
    GRID(LayoutGroup.GRID),
    TIMELINE_HORIZONTAL(LayoutGroup.TIMELINE),
    TIMELINE_VERTICAL(LayoutGroup.TIMELINE),
    FISHBONE_LEFT_HEADED(LayoutGroup.FISHBONE),
    FISHBONE_RIGHT_HEADED(LayoutGroup.FISHBONE),
}
