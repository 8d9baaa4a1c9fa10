package tech.cylato.api.model

/**
 * Layout of a map; wire keys in MindmapLayoutCodec.
 */
enum class MindmapLayout {
    DEFAULT,
    AUTO,
    MAP,
    LOGIC,
    LOGIC_LEFT,
    TREE_RIGHT,
    TREE_BALANCE,
    TREE_TABLE,
    GRID,
    TIMELINE_HORIZONTAL,
    TIMELINE_VERTICAL,
    FISHBONE_LEFT_HEADED,
    FISHBONE_RIGHT_HEADED,
}
