/*
 * Builds the share card's background picker as Compose UI. BackgroundPanelContent shows a panel
 * with a close bar, a three-tab row and a grid of swatches for the chosen tab. Tapping a swatch
 * passes that option to ShareCardController.changeBackground. BackgroundValue draws the
 * controller's current template as a small preview cell. Both read controller.template and get the
 * controller from Koin, so they show the same choice only if the Koin binding gives them one
 * shared instance.
 */
package tech.cylato.ui.share.card

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastForEach
import app.common.ResourceIds
import app.ui.navbar.ScrollableColumn
import app.ui.navigation.CloseAppBar
import app.ui.navigation.SimpleTextTabRow
import net.fenbevo.donut.common.exts.clickableNoOp
import net.fenbevo.donut.common.exts.windowInsetsEndPadding
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import org.koin.compose.koinInject

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BackgroundPanelContent(modifier: Modifier = Modifier, showCloseButton: Boolean) {
    val controller = koinInject<ShareCardController>()
    Column(
        modifier =
            modifier
                .background(MaterialTheme.colorScheme.background)
                .clickableNoOp()
                .windowInsetsEndPadding(WindowInsets.safeDrawing),
    ) {
        CloseAppBar(
            skipInsets = true,
            title = { Text(stringResource(ResourceIds.background)) },
            onClose = { controller.recordTimestamp(false) },
            onBack = if (showCloseButton) ({ controller.recordTimestamp(false) }) else null,
        )
        ScrollableColumn(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Plain remember, not rememberSaveable, so the panel reopens on tab 0 (solid colors)
            // whenever it re-enters composition.
            var selectedTabIndex by remember { mutableIntStateOf(0) }
            BackgroundTabRow(
                modifier = Modifier.padding(vertical = 2.dp),
                selectedIndex = selectedTabIndex,
                onSelect = { it -> selectedTabIndex = it },
            )
            Spacer(Modifier.height(16.dp))
            // The grid uses the lambda's tab rather than selectedTabIndex, so the outgoing grid
            // keeps showing its old tab while it fades out.
            Crossfade(selectedTabIndex, label = "content") { tab ->
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A swatch is marked selected by equality (current == it). The highlight works
                    // only if the template equals the list entry it came from, and swatches from
                    // other tabs are never highlighted.
                    val current = controller.template
                    // Tabs: solid colors, gradients, images
                    when (tab) {
                        0 ->
                            solidColors.fastForEach {
                                // The swatch colour comes from the caller's background modifier,
                                // so BackgroundCard needs no colour parameter.
                                BackgroundCard(
                                    modifier = Modifier.background(it.color, MaterialTheme.shapes.small),
                                    selected = current == it,
                                    onClick = { controller.changeBackground(it) },
                                )
                            }

                        1 ->
                            gradients.fastForEach {
                                BackgroundCard(
                                    modifier = Modifier.background(it.brush, MaterialTheme.shapes.small),
                                    selected = current == it,
                                    onClick = { controller.changeBackground(it) },
                                )
                            }

                        2 ->
                            iconIds.fastForEach {
                                // Image options pass only iconId. BackgroundCard draws the icon
                                // with no background fill.
                                BackgroundCard(
                                    iconId = it.iconId,
                                    selected = current == it,
                                    onClick = { controller.changeBackground(it) },
                                )
                            }
                    }
                }
            }
        }
    }
}

@Composable
private fun BackgroundTabRow(modifier: Modifier = Modifier, selectedIndex: Int, onSelect: (Int) -> Unit) {
    // The list order fixes the tab meaning: 0 solid, 1 gradient, 2 image. Reordering it without
    // changing the when in BackgroundPanelContent mislabels the tabs.
    val tabTitles = remember { listOf(ResourceIds.solidColor, ResourceIds.gradient, ResourceIds.image) }
    SimpleTextTabRow(
        modifier = modifier,
        count = tabTitles.size,
        onText = { stringResource(tabTitles[it]) },
        selectedIndex = selectedIndex,
        onSelect = onSelect,
    )
}

@Composable
fun BackgroundValue(modifier: Modifier = Modifier) {
    val controller = koinInject<ShareCardController>()
    // Solid and gradient options are painted as the cell's background with 8dp corners. The icon
    // option passes its drawable id instead.
    when (val style = controller.template) {
        is BackgroundOption.SolidBrush ->
            BackgroundValueCell(modifier = modifier.background(style.color, shape = RoundedCornerShape(8.dp)))

        is BackgroundOption.GradientBrush ->
            BackgroundValueCell(
                modifier = modifier.background(style.brush, shape = RoundedCornerShape(8.dp))
            )

        is BackgroundOption.IconStyle -> BackgroundValueCell(modifier = modifier, iconId = style.iconId)
    }
}

@Composable
private fun BackgroundCard(
    modifier: Modifier = Modifier,
    iconId: Int? = null,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The border is always drawn and only its colour animates. Selecting a card fades it from
    // transparent to primary, so the layout never shifts.
    val borderColor by
        animateColorAsState(if (selected) MaterialTheme.colorScheme.primary else Color.Transparent, label = "border")
    // Clipping to the medium shape before clickable keeps the ripple inside the rounded bounds.
    // The 4dp padding sits outside the 36x48dp size, so the touch target is 44x56dp. The caller's
    // background is drawn beneath the 1dp border, and the final small-shape clip trims the icon to
    // the swatch shape.
    Box(
        modifier =
            Modifier
                .clip(MaterialTheme.shapes.medium)
                .clickable(onClick = onClick)
                .padding(4.dp)
                .size(width = 36.dp, height = 48.dp)
                .border(1.dp, borderColor, MaterialTheme.shapes.small)
                .then(modifier)
                .clip(MaterialTheme.shapes.small),
    ) {
        // The icon is decorative (null contentDescription) and is only drawn when iconId is
        // non-null.
        iconId?.let { Image(painter = painterResource(it), contentDescription = null, contentScale = ContentScale.Fit) }
    }
}

@Composable
private fun BackgroundValueCell(modifier: Modifier = Modifier, iconId: Int? = null) {
    // Uses the same layering as BackgroundCard, but at a fixed 86x30dp with an always-visible
    // quaternary-coloured border and no click handling.
    Box(
        Modifier.size(width = 86.dp, height = 30.dp)
            .border(1.dp, ExtendsTheme.textQuaternary, RoundedCornerShape(8.dp))
            .then(modifier)
            .clip(RoundedCornerShape(8.dp))
    ) {
        iconId?.let { Image(painter = painterResource(it), contentDescription = null, contentScale = ContentScale.Fit) }
    }
}
