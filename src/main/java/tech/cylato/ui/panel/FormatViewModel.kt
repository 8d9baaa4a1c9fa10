/*
 * Holds Compose-observable selection state for a format panel: layout group, theme id, a group and
 * theme pair, and which sub-panel is open. The layout-variant and theme catalogs live in the
 * companion, so every instance shares one loaded copy. ensureLoaded starts background loads on
 * DiskCoroutines.scope only while a catalog is empty. loadSkeletons and loadThemes fetch JSON from
 * the executor, parse it with Gson and replace the shared map in a single assignment. The select
 * methods only set state and do not check values against the catalogs.
 */
package tech.cylato.ui.panel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.mindmap.model.LayoutGroup
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.viewer.SnowdanceExecutor

class FormatViewModel(
    private val toSnowdanceExecutor: SnowdanceExecutor
) : ViewModel(), Logging {

    enum class PanelKind {
        ColorTheme, None
    }

    /**
     * Starts on the MAP group before any selection.
     */
    var layoutGroup by mutableStateOf<LayoutGroup?>(LayoutGroup.MAP)
        private set

    var themeId by mutableStateOf<String?>(null)
        private set

    // groupId to themeId
    var groupTheme by mutableStateOf<Pair<String, String>?>(null)
        private set

    var panelKind by mutableStateOf(PanelKind.None)
        private set

    companion object {
        /**
         * Stays empty until a load succeeds, and ensureLoaded treats empty as not yet loaded.
         */
        var skeletonMaps by mutableStateOf(mapOf<LayoutGroup, List<LayoutVariant>>())
            private set

        var themeMaps by mutableStateOf(mapOf<String, List<Theme>>()) // groupId to themes
            private set

        private val logger = Logging.getLogger("FormatViewModel")

        suspend fun loadSkeletons(snowdanceExecutor: SnowdanceExecutor) {
            // On a null reply the error is logged and the previous map is kept.
            val skeletonRaw = snowdanceExecutor.request("ExportMapifySkeleton", "{}")
            val all = skeletonRaw?.let { Gson().fromJson(it, MindMapSkeletonMap::class.java) }

            if (all == null) {
                logger.error("Failed to load skeleton data")
            } else {
                // Local helper that tags each Item with the layout it was listed under.
                fun List<Item>.toVariants(layout: MindmapLayout) =
                    map { item -> LayoutVariant(layout, item) }

                // Each group takes one fixed layout, so for example TIMELINE gets only the
                // timelineHorizontal items, tagged TIMELINE_HORIZONTAL.
                val grouped: Map<LayoutGroup, List<LayoutVariant>> = mapOf(
                    LayoutGroup.MAP to all.map.toVariants(MindmapLayout.MAP),
                    LayoutGroup.LOGIC to all.logic.toVariants(MindmapLayout.LOGIC),
                    LayoutGroup.TIMELINE to all.timelineHorizontal.toVariants(MindmapLayout.TIMELINE_HORIZONTAL),
                    LayoutGroup.FISHBONE to all.fishboneLeftHeaded.toVariants(MindmapLayout.FISHBONE_LEFT_HEADED),
                    LayoutGroup.TREECHART to all.treeRight.toVariants(MindmapLayout.TREE_RIGHT),
                    LayoutGroup.GRID to all.grid.toVariants(MindmapLayout.GRID),
                )
                skeletonMaps = grouped
            }
        }

        suspend fun loadThemes(snowdanceExecutor: SnowdanceExecutor) {
            val themeMapsJsonString =
                snowdanceExecutor.request("ExportMapifyThemes")

            if (themeMapsJsonString == null) {
                logger.error("Failed to load theme data")
            } else {
                // Built locally and assigned at the end, so observers never see a half-filled map.
                val newThemeMaps = mutableMapOf<String, MutableList<Theme>>()
                val gson = Gson()
                val allThemes = gson.fromJson(themeMapsJsonString, JsonObject::class.java)

                // Expects an object of groups, each an object of themes keyed by name; only the
                // theme values are kept, in key order.
                for (groupName in allThemes.keySet()) {
                    val themes = mutableListOf<Theme>()
                    val themesJson = allThemes.getAsJsonObject(groupName)
                    for (themeName in themesJson.keySet()) {
                        val themeJson = themesJson.getAsJsonObject(themeName)
                        val theme = gson.fromJson(themeJson, Theme::class.java)
                        themes.add(theme!!)
                    }
                    // Groups with no themes are left out of themeMaps.
                    if (themes.isNotEmpty()) {
                        newThemeMaps[groupName] = themes
                    }

                }
                themeMaps = newThemeMaps
            }
        }
    }

    /**
     * A failed load leaves its map empty, so the next call retries. Two calls before a load
     * finishes each launch their own request.
     */
    fun ensureLoaded() {
        if (skeletonMaps.isEmpty()) {
            DiskCoroutines.scope.launch { loadSkeletons(toSnowdanceExecutor) }
        }

        // load themes
        if (themeMaps.isEmpty()) {
            DiskCoroutines.scope.launch { loadThemes(toSnowdanceExecutor) }
        }
    }

    fun reset() {
        panelKind = PanelKind.None
    }

    fun selectPanel(kind: PanelKind) {
        panelKind = kind
    }

    fun selectLayout(layout: MindmapLayout?, theme: String?) {
        // A null layout clears the group.
        layoutGroup = layout?.type
        themeId = theme
    }

    fun selectTheme(groupId: String, themeId: String) {
        // Independent of themeId, which only selectLayout sets.
        groupTheme = groupId to themeId
    }
}
