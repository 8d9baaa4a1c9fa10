/*
 * Draws the history of the user's maps: a screen with a top bar, a grid/list toggle,
 * pull-to-refresh and the body, plus the composables each item is built from. Each of them fetches
 * HistoryViewModel from Koin instead of taking it as a parameter. Item metadata and thumbnails
 * come from that view model as state, so they fill in once resolved. Loading follows the view
 * model's loading flag: whenever it is true, the screen's effect calls refresh. Each item opens a
 * menu with details and delete, and its open action reaches the caller through onAction.
 */
package tech.cylato.ui.history

import android.content.IntentFilter
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.common.AppContext
import app.common.ResourceIds
import app.mindmap.model.SourceType
import coil.compose.AsyncImage
import java.time.OffsetDateTime
import java.util.Date
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.api.requester.Metadata
import tech.cylato.api.server.UserFile
import tech.cylato.ui.PaywallLauncher

/**
 * The signed-in user's maps grouped by recency, as a grid or a list. [onBack] adds a back button
 * (the all-maps screen); the home screen's pane passes null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(onBack: (() -> Unit)?) {
    // The items below fetch HistoryViewModel the same way, so within one view-model owner they all
    // see this instance.
    val historyViewModel = koinViewModel<HistoryViewModel>()
    val paywallLauncher = koinInject<PaywallLauncher>()
    val context = LocalContext.current

    // Keyed on loading, so the effect restarts whenever the flag flips, and refresh runs once each
    // time it becomes true. If the view model starts with loading set, the first composition
    // already refreshes.
    LaunchedEffect(historyViewModel.loading) {
        if (historyViewModel.loading) historyViewModel.refresh()
    }
    // The receiver lives only while the screen is composed. ReceiverDisposable is the effect's
    // result, which Compose disposes when the screen leaves or when the context or view model
    // changes, before a new receiver is made.
    DisposableEffect(context, historyViewModel) {
        val receiver = HistoryRefreshReceiver(historyViewModel)
        // RECEIVER_NOT_EXPORTED limits delivery of this action to broadcasts from inside the app.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter("mindmap.action.fileChanged"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        ReceiverDisposable(context, receiver)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(ResourceIds.historyTitle),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge,
                    )
                },
                navigationIcon = {
                    if (onBack != null) {
                        // Shown only when onBack is given, so the home pane has no back button.
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    }
                },
                actions = {
                    ViewToggleButton(historyViewModel)(historyViewModel.viewMode)
                },
            )
        },
    ) { padding ->
        PullToRefreshBox(
            isRefreshing = historyViewModel.loading,
            onRefresh = { historyViewModel.startLoading() },
            modifier = Modifier.padding(padding).fillMaxSize(),
            content = { HistoryContentBody(historyViewModel, paywallLauncher, context, null)(this) },
        )
        SnackbarScreen()
        GeneratorInfoBottomSheet()
    }
}

/**
 * Label of the sign-in button shown to a signed-out user.
 */
internal val SignInLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(ResourceIds.historyButtonLabel), fontSize = 16.sp)
}

/**
 * A full-width row of the grid (section headers).
 */
fun LazyGridScope.addHistoryItems(content: @Composable LazyGridItemScope.() -> Unit) {
    // maxLineSpan makes the item cover every column, whatever column count the grid has.
    item(span = { GridItemSpan(maxLineSpan) }, content = content)
}

/**
 * A single centred hint line in the tertiary text colour. The caller's modifier places it.
 */
@Composable
fun showEmptyState(modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(ResourceIds.historyText), color = ExtendsTheme.textTertiary)
    }
}

/**
 * Takes the BoxScope as a parameter so align can be used from outside a Box body. The 96 bottom
 * padding lifts the text above the exact centre.
 */
@Composable
fun showCenterHintText(scope: BoxScope, hintText: String) {
    with(scope) {
        Text(
            hintText,
            modifier = Modifier.align(Alignment.Center).padding(bottom = 96.dp),
            color = ExtendsTheme.textTertiary,
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyGridItemScope.showHistoryItem(
    file: UserFile,
    isMenuOpen: Boolean,
    onAction: (UserFile, Metadata?) -> Unit,
) {
    val historyViewModel = koinViewModel<HistoryViewModel>()
    // resolveMetadata is a member extension of HistoryViewModel, which with brings into scope.
    // metadata is null until resolved, so the title shows empty and the mode is hidden until then.
    val metadata by with(historyViewModel) { file.resolveMetadata() }
    // Each item holds its own flag. remember keeps it across recompositions, but it is lost when
    // the lazy item leaves composition.
    var menuExpanded by remember { mutableStateOf(false) }
    // A tap calls onAction only when isMenuOpen is true; otherwise it opens this item's menu, as a
    // long press always does.
    Column(
        modifier = Modifier
            .animateItem()
            .padding(vertical = 8.dp)
            .clip(MaterialTheme.shapes.medium)
            .combinedClickable(
                onLongClick = { menuExpanded = true },
                onClick = { if (isMenuOpen) onAction(file, metadata) else menuExpanded = true },
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 16:9 thumbnail at the full width of the item.
        Thumbnail(historyViewModel, file, Modifier.fillMaxWidth().aspectRatio(16f / 9f))
        Spacer(Modifier.height(8.dp))
        ItemTitle(title = metadata?.title.orEmpty())
        ItemGenerateMode(mode = metadata?.generateInfo?.actualMode)
        ItemModifiedTime(createdAt = file.lastModified)
        // The menu is composed only while open, and its dismiss clears the flag. Open from the
        // menu calls onAction with this file and its current metadata.
        if (menuExpanded) {
            HistoryDropDownMenu(historyViewModel, file, metadata, onOpen = { onAction(file, metadata) }) { menuExpanded = false }
        }
    }
}

/**
 * The list form of showHistoryItem, with the same metadata, menu and tap rules in a row with a
 * fixed 96 by 60 thumbnail.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyGridItemScope.showHistoryListItem(
    file: UserFile,
    isMenuOpen: Boolean,
    onAction: (UserFile, Metadata?) -> Unit,
) {
    val historyViewModel = koinViewModel<HistoryViewModel>()
    val metadata by with(historyViewModel) { file.resolveMetadata() }
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .animateItem()
            .clip(MaterialTheme.shapes.small)
            .combinedClickable(
                onLongClick = { menuExpanded = true },
                onClick = { if (isMenuOpen) onAction(file, metadata) else menuExpanded = true },
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Thumbnail(historyViewModel, file, Modifier.width(96.dp).height(60.dp))
        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            ItemTitle(title = metadata?.title.orEmpty(), textAlign = TextAlign.Start)
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                ItemGenerateMode(mode = metadata?.generateInfo?.actualMode, textAlign = TextAlign.Start)
                ItemModifiedTime(createdAt = file.lastModified, textAlign = TextAlign.Start)
            }
            if (menuExpanded) {
                // The menu sits inside the text column, so it is placed against that column rather
                // than the whole row.
                HistoryDropDownMenu(historyViewModel, file, metadata, onOpen = { onAction(file, metadata) }) { menuExpanded = false }
            }
        }
    }
}

@Composable
private fun Thumbnail(historyViewModel: HistoryViewModel, file: UserFile, modifier: Modifier) {
    // The image request comes from the view model as state. AsyncImage loads it, cropped to fill
    // the box, and the container colour shows until the image draws.
    val request by with(historyViewModel) { file.makeThumbnailImageRequest() }
    Box(
        modifier = modifier
            .clip(MaterialTheme.shapes.medium)
            .background(MaterialTheme.colorScheme.surfaceContainer)
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.04f), MaterialTheme.shapes.medium),
    ) {
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
private fun HistoryDropDownMenu(
    historyViewModel: HistoryViewModel,
    file: UserFile,
    metadata: Metadata?,
    onOpen: () -> Unit,
    onDismiss: () -> Unit,
) {
    val generateDataViewModel = koinViewModel<GenerateDataViewModel>()
    // expanded is always true, because the caller adds or removes the whole menu.
    DropdownMenu(expanded = true, onDismissRequest = onDismiss) {
        // The details entry needs metadata, so a file whose metadata has not resolved offers only
        // delete.
        if (metadata != null) {
            // Hands generateInfo, title and onOpen to GenerateDataViewModel and closes the menu.
            // onOpen is passed on, not called here.
            DropdownMenuItem(
                text = { DropDownMenuItemContent(metadata)() },
                onClick = {
                    generateDataViewModel.show(metadata.generateInfo, metadata.title, onOpen)
                    onDismiss()
                },
            )
        }
        // Asks the view model to delete the file at once, then closes the menu.
        DropdownMenuItem(
            text = { Text(stringResource(ResourceIds.delete)) },
            onClick = {
                historyViewModel.deleteUserFile(file)
                onDismiss()
            },
        )
    }
}

@Composable
fun ItemTitle(
    title: String,
    isCompleted: Boolean = true,
    textAlign: TextAlign = TextAlign.Center,
) {
    // One line, ellipsized when too long. isCompleted false dims it to the tertiary colour.
    Text(
        text = title,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        color = if (isCompleted) MaterialTheme.colorScheme.onSurface else ExtendsTheme.textTertiary,
        textAlign = textAlign,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

@Composable
fun ItemGenerateMode(mode: SourceType?, textAlign: TextAlign = TextAlign.Center) {
    // A null mode draws nothing, so the row leaves no empty slot.
    if (mode == null) return
    Text(
        text = stringResource(mode.stringId),
        fontSize = 12.sp,
        color = ExtendsTheme.textQuaternary,
        textAlign = textAlign,
        maxLines = 1,
    )
}

@Composable
fun ItemModifiedTime(createdAt: Date, textAlign: TextAlign = TextAlign.Center) {
    // Writes the Date as an ISO offset date-time in UTC, ending in Z, which the String overload
    // parses back. Using UTC does not change the instant shown.
    ItemModifiedTime(createdAt.toInstant().atOffset(java.time.ZoneOffset.UTC).toString(), textAlign)
}

/**
 * [createdAt] is an ISO date-time with offset, as the server writes it.
 */
@Composable
fun ItemModifiedTime(createdAt: String, textAlign: TextAlign = TextAlign.Center) {
    // Keyed on createdAt, so the relative text is computed once per value and does not advance
    // while it stays composed.
    val text = remember(createdAt) {
        // Any parse or format failure shows the raw createdAt string instead.
        runCatching {
            val date = Date.from(OffsetDateTime.parse(createdAt).toInstant())
            // AppContext.prettyTime turns the parsed instant into the shown text.
            AppContext.prettyTime.format(date)
        }.getOrDefault(createdAt)
    }
    Text(
        text = text,
        fontSize = 12.sp,
        color = ExtendsTheme.textQuaternary,
        textAlign = textAlign,
        maxLines = 1,
    )
}
