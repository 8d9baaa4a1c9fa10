/*
 * Shows the colour-theme sub-panel: it lists each theme group in FormatViewModel.themeMaps as a
 * row of colour swatches taken from that group's first theme. The view model's groupTheme marks
 * the active group, which gets a centred SwitchButton over its row. Tapping a row goes through
 * selectNextTheme, which picks a theme id and sends a "ChangeMapifyTheme" call to the injected
 * SnowdanceExecutor. The panel's open state comes from panelKind being ColorTheme, and
 * viewModel::reset is handed to SubPanel as its callback.
 */
package tech.cylato.ui.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEach
import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.common.exts.parseColorLong
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.ui.viewer.SnowdanceExecutor
import icons.R as IconR
import labels.R as LabelR
import res.R as ResR

@Composable
fun ColorPanel() {
    val viewModel: FormatViewModel = koinViewModel()
    SubPanel(
        stringResource(ResR.string.color_theme),
        stringResource(ResR.string.color_theme_parent),
        viewModel.panelKind == FormatViewModel.PanelKind.ColorTheme,
        viewModel::reset,
    ) {
        val executor = koinInject<SnowdanceExecutor>()
        // With no active theme both ids become null, so no group matches as current and a first
        // tap on any row selects that group's first theme.
        val theme = viewModel.groupTheme ?: (null to null)
        val (currentGroupId, currentThemeId) = theme
        ScrollableColumn {
            Spacer(Modifier.height(16.dp))
            for (groupId in FormatViewModel.themeMaps.keys) {
                val current = currentGroupId == groupId
                // The `!!` holds because the key comes from iterating the same map.
                val themes = FormatViewModel.themeMaps[groupId]!!
                // first() throws if a group has an empty theme list, so every group needs at least
                // one theme.
                val firstTheme = themes.first()
                Box {
                    Row(
                        modifier = Modifier
                            .clickable {
                                // The current ids passed here are the values read during this
                                // composition, so each tap works from the state the row was drawn
                                // with.
                                selectNextTheme(currentGroupId, groupId, firstTheme, themes, executor, currentThemeId)
                            }
                            .padding(
                                horizontal = 16.dp,
                                vertical = 4.dp,
                            )
                            .shadow(
                                elevation = 1.dp,
                                shape = MaterialTheme.shapes.small,
                            )
                            .background(
                                color = MaterialTheme.colorScheme.surface,
                                shape = MaterialTheme.shapes.small,
                            )
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // Swatches share the row width equally through weight(1f), each capped at
                        // 128.dp, and each colour string is turned into a Compose colour with
                        // parseColorLong().
                        firstTheme.color.fastForEach { themeColor ->
                            Box(
                                modifier = Modifier.height(34.dp)
                                    .weight(1f)
                                    .widthIn(max = 128.dp)
                                    .clip(shape = MaterialTheme.shapes.small)
                                    .background(themeColor.parseColorLong())
                                    .border(
                                        width = Dp.Hairline,
                                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f),
                                        shape = MaterialTheme.shapes.small,
                                    )
                            )
                        }
                    }
                    // The Box stacks this button on top of the row, and align(Center) places it in
                    // the middle of the swatches.
                    if (current) {
                        SwitchButton(
                            modifier = Modifier.align(Alignment.Center),
                        )
                    }
                }
            }
        }
    }
}

// Clicking the current group cycles to its next theme; any other group starts with its first theme.
private fun selectNextTheme(
    currentGroupId: String?,
    groupId: String,
    firstTheme: Theme,
    themes: List<Theme>,
    executor: SnowdanceExecutor,
    currentThemeId: String?,
) {
    // Only a repeat tap on the active group advances through that group's themes.
    val themeId = if (currentGroupId == groupId) {
        val index = themes.indexOfFirst { it.id == currentThemeId }
        // The active theme id is not in this group's list, so the cycle restarts at its first
        // theme.
        if (index == -1) {
            firstTheme.id
        } else {
            // The modulo wraps back to the start; for example, with 3 themes and the current one
            // at index 2, (2 + 1) % 3 = 0 selects the first theme.
            val next = (index + 1) % themes.size
            themes[next].id
        }
    } else {
        firstTheme.id
    }
    // Params are a brace-delimited string with bare keys, and each id value is passed through
    // quote() before being inserted.
    executor.execute(
        function = "ChangeMapifyTheme",
        params = """{themesGroupId:${groupId.quote()},themeId:${themeId.quote()}}""",
    )
}

/**
 * Draws a small pill containing the switch icon and label, used as the marker on the active theme
 * group.
 */
@Composable
fun SwitchButton(
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its alignment applies before this code adds the clip,
    // surface background and padding.
    Row(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(IconR.drawable.ic_switch),
            contentDescription = null, // decorative image
            tint = MaterialTheme.colorScheme.primary,
        )
        Text(
            text = stringResource(LabelR.string.switch_label),
            style = TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                letterSpacing = 0.12.sp,
                lineHeight = 18.sp,
            ),
        )
    }
}
