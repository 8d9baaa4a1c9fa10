/*
 * Draws the home screen's source picker as a lazy grid. The favourites come from
 * FavoriteModeViewModel as collected state, and the fixed list entrySources decides which tiles
 * exist and in what order. A plain tap on a tile goes to the caller through onSourceSelected. A
 * tap on its heart goes to the view model's toggleGenerateMode, whose new favourites flow back in
 * and recompose the grid. A last tile, drawn by CreditItem, opens the paywall through an injected
 * PaywallLauncher.
 */
package tech.cylato.mapify.entry

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.mindmap.model.SourceType
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.R
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher

/** The source types the home grid offers, in order. */
private val entrySources = listOf(
    SourceType.Prompt,
    SourceType.LongText,
    SourceType.Website,
    SourceType.Youtube,
    SourceType.Document,
    SourceType.PDF,
    SourceType.Image,
    SourceType.Audio,
    SourceType.VideoFile,
    SourceType.Podcast,
    SourceType.ResearchPaper,
    SourceType.PowerPoint,
    SourceType.Spreadsheet,
    SourceType.BlogPost,
    SourceType.SocialMedia,
    SourceType.LongEmails,
    SourceType.Import,
)

/**
 * The home grid: the favourite source types first, a divider, then every source type and the credit
 * tile. Each source tile carries a switch that adds it to or removes it from the favourites.
 */
@Composable
fun EntryContainer(
    isLargeScreen: Boolean,
    onSourceSelected: (SourceType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Taken from Koin and scoped to the current view model store owner, so it survives
    // recomposition.
    val favoriteViewModel: FavoriteModeViewModel = koinViewModel()
    // Each new favourites value recomposes the grid, which refreshes both sections and every
    // heart.
    val favorites by favoriteViewModel.favoriteModes.collectAsState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(if (isLargeScreen) 2 else 3),
        modifier = modifier.padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Filtering entrySources instead of reading favorites directly keeps the grid's order and
        // drops any favourite missing from that list. With favourites PDF and Website, this
        // section shows Website first and then PDF.
        val favoriteSources = entrySources.filter { it in favorites }
        // With no favourites, both this section and its divider are left out, so the grid starts
        // with the full list.
        if (favoriteSources.isNotEmpty()) {
            // A favourite also appears in the full list below, and lazy grid keys must be unique.
            // This section therefore prefixes its keys with favorite_, while the full list uses
            // the bare name. The heart here is always filled, since only favourites pass the
            // filter.
            items(favoriteSources, key = { "favorite_$it" }) { source ->
                EntryItem(source, true, onSourceSelected) { favoriteViewModel.toggleGenerateMode(it) }
            }
            // Spanning every column puts the divider on a row of its own.
            item(span = { GridItemSpan(maxLineSpan) }) {
                HorizontalDivider(
                    Modifier.padding(vertical = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.05f),
                )
            }
        }
        // Every source is listed here, favourite or not, and its heart shows which it is.
        items(entrySources, key = { it.name }) { source ->
            EntryItem(source, source in favorites, onSourceSelected) { favoriteViewModel.toggleGenerateMode(it) }
        }
        // The first commit's grid item (EntryContainerSingletons.itemContent) calls showCreditItem.
        item(key = "credit") { CreditItem() }
    }
}

/** The credit tile: a tap opens the paywall on its credit packs. */
@Composable
private fun CreditItem(modifier: Modifier = Modifier) {
    // The launcher comes from Koin and the context from the composition, and the click lambda
    // below captures both.
    val paywallLauncher: PaywallLauncher = koinInject()
    val context = LocalContext.current
    // A tap opens the paywall on the credits tab, passing the literal "credit" as the second
    // argument.
    Surface(
        modifier = modifier.fillMaxWidth().clickable { paywallLauncher.launchPaywall(context, "credit", CreditsTab.CREDITS) },
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A 16 dp icon, smaller than the 24 dp source icons, above a label of at most two
            // lines.
            Icon(painterResource(R.drawable.credit_icon), contentDescription = null, modifier = Modifier.size(16.dp))
            Text(
                text = stringResource(R.string.getMoreCredits),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
                maxLines = 2,
            )
        }
    }
}

/**
 * One source tile. The whole surface selects the source, while a heart button in its top end
 * corner toggles it as a favourite.
 */
@Composable
private fun EntryItem(
    source: SourceType,
    isChecked: Boolean,
    onClick: (SourceType) -> Unit,
    onSwitch: (SourceType) -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { onClick(source) },
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        // The Box layers the heart button over the tile's content instead of placing it in the
        // column.
        Box {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp, horizontal = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Icon(
                    painterResource(source.drawableId),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
                Text(
                    text = stringResource(source.stringId),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
            }
            // The button handles its own taps, so a tap on the heart reaches onSwitch and not the
            // tile's onClick.
            IconButton(
                onClick = { onSwitch(source) },
                modifier = Modifier.align(Alignment.TopEnd).size(32.dp),
            ) {
                // A filled heart in the primary colour marks a favourite, and an outlined one in
                // onSurfaceVariant marks any other source.
                Icon(
                    if (isChecked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (isChecked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }
}
