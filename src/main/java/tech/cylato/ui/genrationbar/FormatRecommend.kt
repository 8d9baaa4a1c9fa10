/*
 * Renders the recommendation strip of the generation bar: a tappable preview for each recommended
 * layout, a hairline divider, then the theme previews that belong to the currently selected
 * layout, all in one row. The chosen layout is local Compose state, while the highlighted theme
 * comes from the group and theme pair held by the injected FormatViewModel. Taps do not change the
 * document directly. Instead they send named commands with small JSON-like payloads to the
 * injected SnowdanceExecutor.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import app.common.ResourceIds

import app.mindmap.model.MindmapLayoutCodec

import net.fenbevo.donut.common.exts.quote

import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

@Composable
fun FormatRecommendContent(modifier: Modifier = Modifier, data: List<GenerationBarViewModel.RecommendItem>) {
    // Selection starts at the first item, or null when data is empty, which leaves the theme row
    // empty. remember has no key, so if data changes, the old selection is kept until the user
    // taps.
    var selectedLayout by remember { mutableStateOf(data.firstOrNull()) }
    val snowdances = koinInject<SnowdanceExecutor>()
    val formatViewModel: FormatViewModel = koinViewModel()
    // When the view model has no group theme, both values are null. No theme is highlighted unless
    // a theme item also carries null for both fields.
    val (themesGroupId, themeId) = formatViewModel.groupTheme ?: (null to null)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(ResourceIds.format_recommend_title),
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        // Layouts and themes share one horizontally scrolling row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Equality is checked with ==, so two items that compare equal would both show the
                // primary border once either is chosen.
                data.forEach { item ->
                    val isSelected by derivedStateOf(
                        calculation = { selectedLayout == item },
                    )
                    val variant = item.layout
                    // Selecting a layout sends two commands in order: layout first, then skeleton.
                    // Both carry the same codec key, and the skeleton command also carries the
                    // item id. Each value goes through quote() before it is spliced into the
                    // payload text.
                    Surface(
                        onClick = {
                            selectedLayout = item
                            snowdances.execute("ChangeMapifyLayout", """{layout: ${MindmapLayoutCodec.toKey(variant.layout).quote()}}""")
                            snowdances.execute("ChangeMapifySkeleton", """{layout: ${MindmapLayoutCodec.toKey(variant.layout).quote()},id: ${variant.item.id.quote()}}""")
                        },
                        modifier = Modifier
                            .size(48.dp)
                            .border(1.dp, if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.medium)
                            .clip(MaterialTheme.shapes.medium),
                    ) {
                        // The 20dp preview sits inside a 48dp square surface, so it does not fill
                        // the tile.
                        AsyncImage(
                            model = variant.item.previewAssetPath(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                        )
                    }
                }
            }
            VerticalDivider(
                modifier = Modifier.height(24.dp),
                thickness = Dp.Hairline,
            )
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // This row re-renders from the newly selected layout's themes whenever the layout
                // selection changes.
                selectedLayout?.themes?.forEach { themeItem ->
                    val isThemeSelected by derivedStateOf(
                        calculation = {
                            themesGroupId == themeItem.groupId && themeId == themeItem.theme.id
                        },
                    )
                    val theme = themeItem.theme
                    // A theme tap only sends the command and sets no local state. The border
                    // therefore moves only when formatViewModel.groupTheme reflects the new pair
                    // on a later recomposition.
                    Surface(
                        onClick = {
                            snowdances.execute("ChangeMapifyTheme", """{themesGroupId:${themeItem.groupId.quote()},themeId:${theme.id.quote()}}""")
                        },
                        modifier = Modifier
                            .size(
                                width = 80.dp,
                                height = 48.dp,
                            )
                            .border(1.dp, if (isThemeSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant, MaterialTheme.shapes.medium)
                            .clip(MaterialTheme.shapes.medium),
                    ) {
                        // Crop scaling fills the 80 by 48dp tile, trimming any part of the image
                        // that overflows.
                        AsyncImage(
                            model = themeItem.imageUrl,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    }
                }
            }
        }
    }
}
