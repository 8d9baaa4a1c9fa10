/*
 * Builds the share-and-export screen: an animated wrapper, shown only while sharing is enabled,
 * holds a bottom-sheet scaffold whose sheet is the card panel and whose body is a three-tab area.
 * A remembered tab index drives both the tab row and a Crossfade between the share, export and
 * card content. Sharing state and actions come from ShareViewModel through Koin.
 * ShareCardController opens and hides the sheet through its bottomSheetEffect, and a tab change
 * can turn off its long-image control flag. On the share tab, the link is built from the view
 * model's label and copied to the clipboard by a button.
 */
package tech.cylato.ui.share

import android.content.ClipData

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import app.common.Domains
import app.common.clipboardManager
import common.R

import app.ui.navbar.SlideVerticallyAndFade
import app.ui.navigation.CloseAppBar
import app.ui.navigation.SimpleTextTabRow

import androidx.compose.foundation.layout.windowInsetsPadding
import net.fenbevo.donut.common.exts.clickableNoOp

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

import tech.cylato.ui.share.card.ShareCardController
import tech.cylato.ui.share.card.ShareCardPanel
import tech.cylato.ui.share.card.ShareCardPanelContent

import widgets.LoadingIndicator
import widgets.ScrollableColumn

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareAndExportScreen() {
    val viewModel = koinViewModel<ShareViewModel>()
    val shareCardController = koinInject<ShareCardController>()
    // skipPartiallyExpanded is true and the initial value is Hidden, so the sheet starts hidden
    // and moves only between hidden and fully expanded, never half open.
    val sheetState = SheetState(
        skipPartiallyExpanded = true,
        density = LocalDensity.current,
        initialValue = SheetValue.Hidden,
    )
    val bottomSheetState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
    // The close button in the top bar calls disable(), and this wrapper shows the scaffold only
    // while isSharingEnabled() returns true.
    SlideVerticallyAndFade(visible = viewModel.isSharingEnabled()) {
        BottomSheetScaffold(
            sheetContent = {
                ShareCardPanel(
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(0.6f),
                    bottomSheetState.bottomSheetState.isVisible,
                )
            },
            scaffoldState = bottomSheetState,
            sheetContainerColor = MaterialTheme.colorScheme.background,
            sheetDragHandle = {},
            topBar = {
                CloseAppBar(
                    title = {},
                    onClose = { viewModel.disable() },
                )
            },
            containerColor = MaterialTheme.colorScheme.background,
        ) { paddingValues ->
            ShareAndExportContent(paddingValues)
        }
    }
    val bottomSheetEffect = shareCardController.bottomSheetEffect
    // The effect restarts each time the effect value changes by equality, and a null value does
    // nothing. For example, a pair ending in true runs the suspend expand(), and a later pair
    // ending in false cancels that run and calls hide(). Setting a value equal to the current one
    // does not restart the effect.
    LaunchedEffect(bottomSheetEffect) {
        // The second value of the effect tells whether the sheet should be expanded or hidden.
        val effect = shareCardController.bottomSheetEffect
        if (effect != null) {
            if (effect.second) {
                bottomSheetState.bottomSheetState.expand()
            } else {
                bottomSheetState.bottomSheetState.hide()
            }
        }
    }
}

@Composable
fun ShareAndExportContent(
    paddingValues: PaddingValues,
) {
    // Navigation-bar and IME insets pad the column, so the tabs and fields stay above the system
    // bar and the soft keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickableNoOp()
            .navigationBarsPadding()
            .windowInsetsPadding(WindowInsets.ime),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Holds the selected tab index, 0 to 2, starting on the share tab. Plain remember keeps it
        // across recompositions but not across a configuration change.
        var scrollPosition by remember { mutableIntStateOf(0) }
        val shareCardController = koinViewModel<ShareCardController>()
        ShareExportTabRow(
            Modifier.padding(vertical = 2.dp),
            scrollPosition,
        ) {
            // Leaving the card tab turns the long-image control view off. Coming back to tab 2
            // does not turn it on again.
            if (it != 2) {
                shareCardController.displayLongImageControlView = false
            }
            scrollPosition = it
        }

        // Each index fades into its own content. Because the when has no else branch, an index
        // outside 0 to 2 would render nothing.
        Crossfade(
            targetState = scrollPosition,
            label = "content"
        ) {
            when (it) {
                0 -> ShareContent()
                1 -> ExportContent()
                2 -> ShareCardPanelContent()
            }
        }
    }
}

@Composable
internal fun ShareContent() {
    val viewModel = koinViewModel<ShareViewModel>()
    ScrollableColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        fillMaxWidth = true,
    ) {
        Spacer(Modifier.height(16.dp))
        // Turning this switch on or off calls startSharing with the new value. The switch stays
        // disabled until hasSharingInfo() is true.
        SwitchOption(
            name = stringResource(R.string.share_link),
            enabled = viewModel.hasSharingInfo(),
            checked = viewModel.isSharing(),
            onCheckedChange = { viewModel.startSharing(it) },
        )
        HintText(stringResource(R.string.share_link_hint))
        Spacer(Modifier.height(12.dp))
        // The same label builds the URL shown in the field and is passed as the share id, so a
        // null label also disables the copy button.
        val url = Domains.getShareLink(viewModel.getLabel())
        ShareURLTextField(url)
        Spacer(Modifier.height(12.dp))
        // Toggling edit permission calls startSharing(true, it), so sharing stays on while the
        // second flag changes. The switch can only be used while sharing is already active.
        SwitchOption(
            name = stringResource(R.string.allow_edit),
            enabled = viewModel.hasSharingInfo() && viewModel.isSharing(),
            checked = viewModel.isCopyable(),
            onCheckedChange = { viewModel.startSharing(true, it) },
        )
        HintText(stringResource(R.string.allow_edit_hint))
        Spacer(Modifier.height(20.dp))
        // hasJob() drives the spinner inside the copy button.
        CopyButton(viewModel.getLabel(), url, viewModel.hasJob())
    }
}

@Composable
private fun ShareExportTabRow(
    modifier: Modifier = Modifier,
    scrollPosition: Int,
    onScrollChange: (Int) -> Unit
) {
    // Remembered once for the life of the composable. The positions must match the Crossfade
    // branches: 0 is share, 1 is export and 2 is card, so count is 3.
    val titles = remember {
        listOf(
            R.string.tab_share,
            R.string.tab_export,
            R.string.tab_card,
        )
    }
    SimpleTextTabRow(
        modifier = modifier,
        count = titles.size,
        onText = { stringResource(titles[it]) },
        selectedIndex = scrollPosition,
        onSelect = onScrollChange,
    )
}

@Composable
private fun CopyButton(
    shareId: String?,
    url: String,
    isLoading: Boolean,
) {
    // A tap puts the URL on the clipboard as a plain-text clip labelled "URL". When shareId is
    // null the button is disabled, and its container is drawn at 0.68 alpha.
    Button(
        onClick = { clipboardManager.setPrimaryClip(ClipData.newPlainText("URL", url)) },
        modifier = Modifier.fillMaxWidth(),
        enabled = shareId != null,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.68f),
        ),
    ) {
        // The text is centred on the whole layout and the spinner is linked to the text's end.
        // Showing the spinner therefore adds it to the right without moving the label off centre.
        ConstraintLayout {
            val (text, progress) = createRefs()
            Text(
                text = stringResource(R.string.copy_link),
                modifier = Modifier.constrainAs(text) {
                    centerTo(parent)
                },
                fontWeight = FontWeight.Medium,
            )
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .constrainAs(progress) {
                            start.linkTo(text.end)
                            centerVerticallyTo(parent)
                        }
                        .padding(start = 8.dp)
                        .size(18.dp),
                    color = LocalContentColor.current,
                    strokeWidth = 3.dp,
                    strokeCap = StrokeCap.Round,
                )
            }
        }
    }
}

@Composable
fun ExportContent() {
    ScrollableColumn(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        fillMaxWidth = true,
    ) {
        // One row per `ExportKind` entry, in declaration order, wired to its export.
        ShareAndExportComposables.exportOptionsList()
    }
}

/** A locked option still shows; its tap only explains the lock (ShareAndExportComposables.exportOptionsList). */
@Composable
fun ExportOptionItem(kind: ExportKind, locked: Boolean, onClick: () -> Unit) =
    ExportOption(kind = kind, isExporting = false, onClick = onClick)

/**
 * The whole Surface is the tap target. The weighted spacer pushes the loading indicator to the end
 * of the 48 dp row, after the label taken from kind.getLabelResId().
 */
@Composable
private fun ExportOption(
    kind: ExportKind,
    isExporting: Boolean,
    onClick: () -> Unit,
) {
    Surface(onClick = onClick) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(kind.getLabelResId()))
            Spacer(Modifier.weight(1f))
            if (isExporting) {
                LoadingIndicator()
            }
        }
    }
}

@Composable
private fun ShareURLTextField(
    url: String,
) {
    val textFieldModifier = Modifier
        .fillMaxWidth()
        .animateContentSize()
    // readOnly together with an empty onValueChange means the field only displays the URL and user
    // edits never change it. animateContentSize smooths height changes when a longer URL wraps
    // onto more lines.
    TextField(
        value = url,
        onValueChange = {},
        modifier = textFieldModifier,
        readOnly = true,
        shape = MaterialTheme.shapes.medium,
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onBackground,
            unfocusedTextColor = MaterialTheme.colorScheme.onBackground,
            focusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            unfocusedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}

@Composable
private fun HintText(
    text: String
) {
    // The extra 16 dp horizontal padding indents the hint inside the column's own padding, and the
    // 4 dp top padding keeps it close to the switch above it.
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 4.dp),
        style = TextStyle(
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 12.sp
        )
    )
}
