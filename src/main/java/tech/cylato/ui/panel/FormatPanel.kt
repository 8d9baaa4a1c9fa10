/*
 * Builds the Format sidebar in Compose. FormatPanel reads the current layout group, theme id and
 * group theme from FormatViewModel, and the static skeletonMaps and themeMaps. It sends layout and
 * skeleton choices as named commands with hand-built quoted-key argument strings to a
 * SnowdanceExecutor instead of changing the view model itself. The color theme row opens a sub
 * panel through selectPanel. FormatSubPanels hosts ColorPanel under a CompositionLocal dispatcher
 * and signals that dispatcher when the shared panel state stops showing the Format panel open.
 */
package tech.cylato.ui.panel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import components.PanelHeader
import app.mindmap.model.LayoutGroup
import app.mindmap.model.LayoutStyles
import app.mindmap.model.MindmapLayoutCodec
import net.fenbevo.donut.common.exts.parseColorLong
import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.common.exts.windowInsetsEndPadding
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import res.R
import tech.cylato.ui.DropdownMenuOption
import tech.cylato.ui.share.ShareEnableAction
import tech.cylato.ui.viewer.SnowdanceExecutor
import widgets.CheckMark

/**
 * Format sidebar panel: header with share actions, the map layout picker,
 * the skeleton previews of the current layout and the color theme entry.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FormatPanel() {
    // Used only by the header, where share and export both run ShareEnableAction with empty
    // parameters.
    val executor: UserActionExecutor = koinInject()
    val vm: FormatViewModel = koinViewModel()

    Column(
        modifier = Modifier.fillMaxSize().windowInsetsEndPadding(WindowInsets.safeDrawing),
    ) {
        PanelHeader(
            title = { Text(stringResource(R.string.format)) },
            onShareClick = { executor.exec(ShareEnableAction::class, parametersOf()) },
            onExportClick = { executor.exec(ShareEnableAction::class, parametersOf()) },
        )
        // Keyed on Unit, so ensureLoaded runs once each time the panel enters composition, not on
        // every recomposition. Until data arrives, layoutGroup can be null, which disables the
        // picker and makes the panel show DEFAULT.
        LaunchedEffect(Unit) { vm.ensureLoaded() }
        val viewer: SnowdanceExecutor = koinInject()
        ScrollableColumn(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // While layoutGroup is null, the label shows DEFAULT's text but the control is
            // disabled, so no choice can be sent before loading.
            DropdownMenuOption(
                shape = MaterialTheme.shapes.medium,
                name = stringResource(R.string.layout),
                value = stringResource(with(LayoutStyles) { (vm.layoutGroup ?: LayoutGroup.DEFAULT).labelStringId }),
                enabled = vm.layoutGroup != null,
            ) { dismiss ->
                LayoutGroup.entries.filter { it != LayoutGroup.DEFAULT }.forEach { layout ->
                    val selected = vm.layoutGroup == layout
                    // DEFAULT is filtered out, so it never appears as a menu choice and serves
                    // only as a fallback. On click, if skeletonMaps has no entry or an empty list
                    // for the layout, no command is sent but the menu still dismisses.
                    DropdownMenuItem(
                        text = { Text(stringResource(with(LayoutStyles) { layout.labelStringId })) },
                        onClick = {
                            // Switch to the first skeleton of the picked layout.
                            FormatViewModel.skeletonMaps[layout]?.firstOrNull()?.let { option ->
                                viewer.execute(
                                    "ChangeMapifyLayout",
                                    "{layout: " + MindmapLayoutCodec.toKey(option.layout).quote() + "}",
                                )
                            }
                            dismiss()
                        },
                        trailingIcon = {
                            if (selected) {
                                // Only the item equal to vm.layoutGroup gets the mark, so none is
                                // marked while the group is null.
                                CheckMark(MaterialTheme.colorScheme.primary)
                            }
                        },
                    )
                }
            }
            // maxWidth is the width left after the 16.dp horizontal padding. For example, 360.dp
            // gives (360 - 24) / 3 - 1 = 111.dp per preview. The remember key recomputes this when
            // the width changes.
            BoxWithConstraints {
                // Three previews per row with 12.dp gaps, 1.dp spare for rounding.
                val itemWidth by remember(maxWidth) { derivedStateOf { (maxWidth - 12.dp * 2) / 3 - 1.dp } }
                // animateContentSize smooths the height change when a new layout group brings a
                // different number of preview rows.
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp).animateContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Shows the skeletons of the current group, or DEFAULT's while loading. A
                    // group missing from skeletonMaps shows no previews.
                    FormatViewModel.skeletonMaps[vm.layoutGroup ?: LayoutGroup.DEFAULT]?.forEach { option ->
                        val selected = option.item.id == vm.themeId
                        // A preview counts as selected when its item id equals vm.themeId.
                        // Unselected previews get a transparent border of the same width, so
                        // selection never shifts the layout. The clip comes before clickable, so
                        // the touch ripple stays inside the rounded shape.
                        AsyncImage(
                            model = option.item.previewAssetPath(),
                            contentDescription = null,
                            // A plain placeholder where the preview art is missing
                            error = ColorPainter(MaterialTheme.colorScheme.surfaceVariant),
                            modifier = Modifier
                                .width(itemWidth)
                                .aspectRatio(4f / 3f)
                                .clip(MaterialTheme.shapes.medium)
                                .clickable {
                                    // Sends both the layout key and the item id. The highlight
                                    // moves only once vm.themeId reflects the change, not on the
                                    // click itself.
                                    viewer.execute(
                                        "ChangeMapifySkeleton",
                                        "{layout: " + MindmapLayoutCodec.toKey(option.layout).quote() +
                                            ",id: " + option.item.id.quote() + "}",
                                    )
                                }
                                .border(
                                    1.dp,
                                    if (selected) MaterialTheme.colorScheme.primary else Color.Transparent,
                                    MaterialTheme.shapes.medium,
                                ),
                        )
                    }
                }
            }
            // Disabled when themeMaps is empty, so the sub panel never opens without themes to
            // show.
            SubPanelMenuOption(
                name = stringResource(R.string.color_theme),
                shape = MaterialTheme.shapes.medium,
                enabled = FormatViewModel.themeMaps.isNotEmpty(),
                onClick = { vm.selectPanel(FormatViewModel.PanelKind.ColorTheme) },
            ) {
                // groupTheme is split into a group and a theme id. The swatch appears only if that
                // id is found in the group's list; otherwise the option shows no trailing content.
                vm.groupTheme?.let { (group, themeId) ->
                    val theme = FormatViewModel.themeMaps[group].orEmpty().firstOrNull { it.id == themeId }
                    if (theme != null) {
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(4.dp))
                                .border(
                                    Dp.Hairline,
                                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
                                    RoundedCornerShape(4.dp),
                                ),
                        ) {
                            // Draws one 14.dp square per color string, in list order, each parsed
                            // by parseColorLong.
                            theme.color.forEach { color ->
                                Box(Modifier.size(14.dp, 14.dp).background(color.parseColorLong()))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Hosts the format sub panels and closes them once the format panel is no
 * longer shown.
 */
@Composable
fun FormatSubPanels(dispatcher: ChildPanelTracker) {
    val panelVm: PanelStateHolder = koinViewModel()
    // Visible only when the holder is open and its active kind is Format; any other open panel
    // counts as hidden.
    val visible = panelVm.isOpen && panelVm.activeKind == PanelMode.Format
    // Keyed on visible, so the effect reruns on each change. notifyClosed fires on first
    // composition if the panel is already hidden, and again each time visibility turns false.
    LaunchedEffect(visible) {
        if (!visible) {
            dispatcher.notifyClosed()
        }
    }
    // ColorPanel reads the dispatcher through LocalOnParentPanelClosedDispatcher, so it can react
    // when the parent format panel closes.
    CompositionLocalProvider(LocalOnParentPanelClosedDispatcher provides dispatcher) {
        ColorPanel()
    }
}
