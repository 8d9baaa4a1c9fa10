package app.mindmap.model

/**
 * The family a MindmapLayout belongs to; the format panel lists one entry per group.
 */
enum class LayoutGroup {
    DEFAULT,
    MAP,
    LOGIC,
    TREECHART,
    TIMELINE,
    FISHBONE,
    GRID,
}
