/*
 * Builds recommendation rows for a generation bar, each pairing a layout variant with up to four
 * randomly drawn themes and a preview image URL. The first complete layout passed to
 * updateCurrentMindmapLayout is combined with the first non-empty skeleton map from
 * FormatViewModel to choose the layouts. The first non-empty theme map yields the themes. The
 * published state stays null until enable is called and both lists are non-empty, and it is shared
 * in viewModelScope until five seconds after the last subscriber leaves.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mindmap.model.LayoutGroup
import app.mindmap.model.MindmapLayoutCodec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.panel.LayoutVariant
import tech.cylato.ui.panel.Theme

class GenerationBarViewModel : ViewModel(), Logging {
    data class RecommendItem(
        val layout: LayoutVariant,
        val themes: List<RecommendItemTheme>
    )

    data class RecommendItemTheme(
        val theme: Theme,
        val groupId: String,
        val imageUrl: String,
    )

    private val currentLayout = MutableStateFlow<Pair<LayoutGroup, String>?>(null)
    /**
     * Emits a single value, the first pair in currentLayout; any later updates are not seen by the
     * recommendations.
     */
    private val mindmapLayouts = suspend {
        currentLayout.first {
            logger.info("firstValidLayoutData: $it")
            it?.first != null && it.second != null
        }
    }.asFlow()

    // The current layout first, then random layouts from groups not used yet.
    private val recommendations = combine(
        mindmapLayouts,
        snapshotFlow { FormatViewModel.skeletonMaps }
            .filter { it.isNotEmpty() }
            .take(1)
    ) { layout, map ->
        if (layout == null) return@combine null
        val (group, skeletonId) = layout
        // If the skeletonId is not in that group, selected is null and the list starts empty.
        val selected = map[group]?.firstOrNull { it.item.skeletonId == skeletonId }
        val layouts = listOfNotNull(selected).toMutableList()
        // A selected MAP layout is followed by a layout from another group; otherwise, including
        // when nothing was selected, the next layout is a random MAP-group variant.
        val next = if (selected?.layout == MindmapLayout.MAP) {
            pickFallbackLayout(map, layouts)
        } else {
            firstLayoutOf(map)
        }
        // If no second layout can be found, no recommendations are shown, even when the current
        // layout was matched.
        if (next == null) return@combine null
        layouts.add(next)
        // Adds up to three more layouts, each from a group whose key matches no chosen layout's
        // type, so the list holds at most five. For example, with groups A, B and MAP and a
        // non-MAP selection in A, MAP and then B are added before the loop stops.
        for (i in 0 until 3) {
            val more = pickFallbackLayout(map, layouts) ?: break
            layouts.add(more)
        }
        layouts
    }

    private val randomThemes = snapshotFlow { FormatViewModel.themeMaps }
        .filter { it.isNotEmpty() }
        .take(1)
        .map { map ->
            val all = map.flatMap { (key, themes) -> themes.map { it to key } }
                .toMutableList()
            // Draws without replacement, giving at most four distinct theme and group pairs, or
            // fewer if the map has fewer themes in total.
            mutableListOf<Pair<Theme, String>>().apply {
                while (size < 4 && all.isNotEmpty()) {
                    val pick = all.randomOrNull() ?: break
                    add(pick)
                    all.remove(pick)
                }
            }.toList()
        }

    private val enabled = mutableStateOf(false)

    val isEnabled get() = enabled.value
    fun enable() = setEnabled(true)
    private fun setEnabled(value: Boolean) {
        enabled.value = value
    }

    /**
     * Each layout row reuses the same theme picks, and only the image URL varies per layout.
     */
    val state = combine(
        snapshotFlow { isEnabled },
        combine(recommendations, randomThemes) layoutsAndThemes@{ layouts, themeItems ->
            if (layouts.isNullOrEmpty() || themeItems.isEmpty()) return@layoutsAndThemes null
            layouts.map { layout ->
                RecommendItem(
                    layout = layout,
                    themes = themeItems.map {
                        RecommendItemTheme(
                            theme = it.first,
                            groupId = it.second,
                            imageUrl = "https://assets.mindmap.example/prod-static/preview-icons/${MindmapLayoutCodec.toKey(layout.layout)}_${it.second}_${it.first.id}_${layout.item.skeletonId}.png"
                        )
                    }
                )
            }
        }
    ) { enabled, layoutData ->
        if (enabled) layoutData else null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Null arguments are ignored and keep the previous value.
     */
    fun updateCurrentMindmapLayout(layout: LayoutGroup?, skeletonId: String?) {
        logger.info("updateCurrentMindmapLayout: layout=$layout, skeleton=$skeletonId, enabled=$isEnabled")
        if (layout != null && skeletonId != null) {
            currentLayout.value = layout to skeletonId
        }
    }

    /**
     * Returns null when the map has no MAP group or that group is empty.
     */
    private fun firstLayoutOf(map: Map<LayoutGroup, List<LayoutVariant>>): LayoutVariant? =
        map[LayoutGroup.MAP]?.randomOrNull()

    // A random layout from a group that none of [excludeLayouts] belongs to.
    private fun pickFallbackLayout(
        map: Map<LayoutGroup, List<LayoutVariant>>,
        excludeLayouts: List<LayoutVariant>
    ): LayoutVariant? =
        map.filterNot { (group, _) -> excludeLayouts.any { group == it.layout.type } }
            .entries
            .randomOrNull()
            ?.value
            ?.randomOrNull()
}
