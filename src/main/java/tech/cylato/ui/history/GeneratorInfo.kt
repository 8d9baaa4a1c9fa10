/*
 * Shows a bottom sheet describing one generated item: its name, which can be tapped to leave the
 * sheet and open the item, and the source it was generated from. GeneratorInfoBottomSheet checks
 * the view model's isShowing flag and, when it is true, hosts GeneratorInfoSheetContent in a
 * full-height modal sheet whose dismissal calls hideSheet. The content gets its view model through
 * koinViewModel and reads title, generateInfo and onOpen from generateData, then picks a
 * file-style or text-style preview by source type. PreferenceBlock and Title give each section a
 * shared card and heading style.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.AppContext
import app.common.ResourceIds
import components.SubscaffoldLayout
import icons.Drawables
import app.mindmap.model.SourceType
import net.fenbevo.donut.common.exts.openUrl
import net.fenbevo.donut.common.utils.mimeType
import org.koin.androidx.compose.koinViewModel
import tech.cylato.mapify.prompt.resolveFileIconRes
import widgets.ChevronRightIcon
import widgets.transparentColors

/**
 * Draws the sheet's grab bar as an empty Box sized width by height inside a tinted Surface; the
 * 8dp vertical padding goes outside the Surface, so the default bar takes up 32 by 20dp (4dp plus
 * 8dp above and below).
 */
@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
    width: Dp = 32.dp,
    height: Dp = 4.dp,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.4f),
) {
    Surface(
        modifier = modifier.padding(vertical = 8.dp),
        shape = shape,
        color = color,
    ) {
        Box(Modifier.size(width = width, height = height))
    }
}

/**
 * The opt-in is needed because ModalBottomSheet and its state are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GeneratorInfoBottomSheet() {
    val generateDataViewModel = koinViewModel<GenerateDataViewModel>()
    val showing = generateDataViewModel.isShowing
    // The sheet is composed only while isShowing is true, so its sheet state is created fresh each
    // time it appears.
    if (showing) {
        // skipPartiallyExpanded opens the sheet fully at once. Only the top corners are rounded.
        // The content insets are zeroed, so the closing Spacer in the content applies the
        // navigation bar padding instead.
        ModalBottomSheet(
            onDismissRequest = generateDataViewModel::hideSheet,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape = MaterialTheme.shapes.extraLarge.copy(bottomStart = ZeroCornerSize, bottomEnd = ZeroCornerSize),
            containerColor = MaterialTheme.colorScheme.surface,
            dragHandle = { DragHandle() },
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        ) {
            GeneratorInfoSheetContent()
        }
    }
}

/**
 * Renders the sheet body from the view model's current generateData: a header, a tappable name
 * row, and a preview of the generation source.
 */
@Composable
fun GeneratorInfoSheetContent() {
    val generateDataViewModel = koinViewModel<GenerateDataViewModel>()
    val generateData = generateDataViewModel.generateData
    val name = generateData.title
    val generateInfo = generateData.generateInfo
    val onOpen = generateData.onOpen
    Column {
        // topBarText and onBack are passed together with noTopBar = true; both build the title
        // from the prefix string and the mode's string.
        SubscaffoldLayout(
            noTopBar = true,
            topBarText = {
                Text(
                    stringResource(ResourceIds.sheet_title_prefix) + " " + stringResource(generateInfo.actualMode.stringId),
                )
            },
            onBack = { generateDataViewModel.hideSheet() },
        )
        Title(stringResource(ResourceIds.name_section_title))
        // hideSheet runs before onOpen, so the sheet is already asked to close when the item's
        // open action starts.
        PreferenceBlock(onClick = {
            generateDataViewModel.hideSheet()
            onOpen()
        }) {
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 48.dp)
                        .clip(MaterialTheme.shapes.medium)
                        .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) lets a long name take the width left over, so the chevron stays
                // pinned at the row's end.
                Text(name, Modifier.weight(1f).padding(vertical = 4.dp), fontSize = 16.sp)
                ChevronRightIcon()
            }
        }
        Spacer(Modifier.height(32.dp))
        Title(stringResource(generateInfo.actualMode.stringId))
        // No onClick is given here, so PreferenceBlock disables this card's Surface and the
        // preview is not tappable as a whole.
        PreferenceBlock {
            // File-based sources show an icon and the file name, text-based sources show their text
            when (generateInfo.actualMode) {
                SourceType.Image, SourceType.Audio, SourceType.Document, SourceType.PDF, SourceType.ResearchPaper,
                SourceType.PowerPoint, SourceType.Spreadsheet, SourceType.BlogPost, SourceType.SocialMedia, SourceType.VideoFile, SourceType.Podcast,
                -> {
                    Column(
                        Modifier.fillMaxWidth().padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Keyed on generateInfo, so the icon is worked out again only when
                        // generateInfo changes. With a filename, the icon comes from the name and
                        // its MIME type. Without one, Image maps to ic_image, Audio to ic_audio,
                        // and any other file type, for example PDF, to ic_file.
                        val icon =
                            remember(generateInfo) {
                                val fileName = generateInfo.filename
                                if (fileName != null) {
                                    resolveFileIconRes(fileName, fileName.mimeType())
                                } else {
                                    when (generateInfo.actualMode) {
                                        SourceType.Image -> Drawables.ic_image
                                        SourceType.Audio -> Drawables.ic_audio
                                        else -> Drawables.ic_file
                                    }
                                }
                            }
                        Image(
                            painterResource(icon),
                            null,
                            Modifier.height(64.dp),
                            contentScale = ContentScale.Inside,
                        )
                        // When there is no filename, the item's title is shown instead, cut to two
                        // centered lines.
                        Text(
                            generateInfo.filename ?: name,
                            Modifier.padding(top = 4.dp),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
                SourceType.Prompt, SourceType.LongText, SourceType.Website, SourceType.Youtube, SourceType.AISearch, SourceType.Import, SourceType.LongEmails,
                SourceType.SummarizeText,
                -> {
                    // Only Website and Youtube sources turn on the click that opens inputValue as
                    // a URL; every other text source stays display-only.
                    val clickable = listOf(SourceType.Website, SourceType.Youtube).contains(generateInfo.actualMode)
                    // readOnly together with a no-op onValueChange keeps the stored input from
                    // being edited. A null inputValue shows as empty text.
                    TextField(
                        value = generateInfo.inputValue ?: "",
                        onValueChange = {},
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .heightIn(max = 200.dp)
                                .clickable(enabled = clickable) {
                                    // If inputValue is null, the click does nothing.
                                    generateInfo.inputValue?.let { AppContext.context.openUrl(it) }
                                },
                        readOnly = true,
                        colors = TextFieldDefaults.transparentColors(Color.Transparent),
                    )
                }
            }
        }
        // Adds the navigation bar's bottom inset plus 16dp, because the sheet passes zero window
        // insets to its content.
        Spacer(
            Modifier
                .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                .height(16.dp),
        )
    }
}

/**
 * Wraps a section in a full-width card with 16dp side margins and a 48dp minimum height. The card
 * is clickable only when onClick is non-null.
 */
@Composable
private fun PreferenceBlock(onClick: (() -> Unit)? = null, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier =
            Modifier
                .padding(horizontal = 16.dp)
                .heightIn(min = 48.dp),
    ) {
        // enabled is tied to onClick being present. The lambda still guards with ?.invoke because
        // Surface always takes a non-null handler.
        Surface(
            onClick = { onClick?.invoke() },
            modifier = Modifier.fillMaxWidth(),
            enabled = onClick != null,
            shape = MaterialTheme.shapes.large,
        ) {
            Column {
                content()
            }
        }
    }
}

/**
 * Section heading in small, medium-weight outline-colored text, indented 32dp so it lines up
 * inside the 16dp-margin cards.
 */
@Composable
private fun Title(title: String) {
    // Uppercases with the first configured locale, so casing follows the device language; for
    // example, Turkish rules turn "i" into "İ" rather than "I".
    Text(
        text = title.uppercase(LocalContext.current.resources.configuration.locales[0]),
        Modifier.padding(horizontal = 32.dp, vertical = 7.dp),
        color = MaterialTheme.colorScheme.outline,
        fontWeight = FontWeight.Medium,
        fontSize = 13.sp,
        lineHeight = 16.sp,
    )
}
