/*
 * Shows a file held by PreviewViewModel either in a full-screen overlay or, for video and audio,
 * in another app. PreviewScreen reacts to the view model's isVisible and previewType. Video and
 * audio go to openWithExternalApp from an effect, while other types open the overlay. In the
 * overlay, images and FenbeVo files go through ImagePreview with pinch zoom and pan, and every
 * other type gets NotSupportedPreview. A tap, long press or failed image load sets a saved flag
 * that reveals the Actions bottom sheet, whose rows call exportFile or saveToDownloads and then
 * close it.
 */
package tech.cylato.ui.preview

import android.content.Context
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.navigation.BackAppBar

import coil.compose.AsyncImage

import java.io.File

import net.fenbevo.donut.common.exts.noRippleClickable
import net.fenbevo.donut.common.exts.overlayInsetsPadding
import net.fenbevo.donut.common.ui.isCompact
import net.fenbevo.donut.common.utils.Logging

import org.koin.androidx.compose.koinViewModel

import illustrations.R as IllustrationsR
import resources.R

import widgets.LoadingIndicator
import app.ui.navbar.SlideVerticallyAndFade

// Media types that are handed to an external app instead of being shown in the preview overlay
private val SupportedTypes = listOf(PreviewType.Video, PreviewType.Audio)

// Allowed zoom range for image previews
private val ScaleRange = 0.5f..3f

/**
 * Main screen that switches between different preview composables depending on [PreviewType].
 * - Images with pinch-to-zoom gestures
 * - FenbeVo documents rendered as an image
 * - Fallback content with actions when preview is unsupported
 * Video and audio are opened with the default app instead.
 * A long press on the preview shows the action sheet.
 */
@Composable
fun PreviewScreen() {
    // The Koin-provided view model supplies every value this screen reads: visibility, preview
    // type and the file.
    val viewModel = koinViewModel<PreviewViewModel>()
    val activity = LocalContext.current as? android.app.Activity
    val context: Context = LocalContext.current

    // Keyed on isVisible, so the hand-off runs each time visibility changes rather than on every
    // recomposition. When it turns true for video or audio, the overlay condition below stays
    // false and only the external app is used.
    LaunchedEffect(viewModel.isVisible) {
        Logging.getLogger("PreviewScreen").info("isVisible: ${viewModel.isVisible}, ${viewModel.previewType}")
        if (viewModel.isVisible && viewModel.previewType in SupportedTypes) {
            viewModel.openWithExternalApp(activity!!)
        }
    }

    // Show preview overlay for the types that are not handed to an external app
    SlideVerticallyAndFade(
        viewModel.isVisible && viewModel.previewType !in SupportedTypes
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .overlayInsetsPadding()
                .background(MaterialTheme.colorScheme.surface)
        ) {
            // rememberSaveable keeps the sheet open across configuration changes such as rotation.
            // The two lambdas below let children toggle this flag without owning it.
            var showActions by rememberSaveable { mutableStateOf(false) }
            val showSheet = { showActions = true }
            val hideSheet = { showActions = false }
            val saveToDownloads = { viewModel.saveToDownloads() }
            // exportFile needs a Context, so the Context read at the top of the screen is bound
            // here once instead of being passed down to children.
            val save = { viewModel.exportFile(context) }
            // Only Image and Fenbevo get a visual preview. Every other type falls to
            // NotSupportedPreview, whose first button runs exportFile and whose second runs
            // saveToDownloads.
            when (viewModel.previewType) {
                PreviewType.Image ->
                    ImagePreview(viewModel.file, showSheet)

                PreviewType.Fenbevo -> FenbevoPreview(viewModel.file, showSheet)

                else -> NotSupportedPreview(save, saveToDownloads)
            }

            // Drawn after the preview in the same Box, so the scrim and sheet sit on top of it.
            // Because updateError is false, both rows show icons. The open slot receives save, so
            // the Open row runs exportFile and the Save row runs saveToDownloads.
            Actions(
                false, showActions,
                hideSheet,
                save,
                saveToDownloads
            )

            // Placed last in the Box, so the bar is drawn above both the preview and the scrim.
            // Its back action dismisses the whole preview, not only the sheet.
            BackAppBar(onBack = viewModel::dismiss)
        }
    }
}


/**
 * Bottom sheet of two actions over a dimmed scrim. A tap on the scrim, a back press and either
 * item all end in close, so every way out shares one callback. Each item runs its action before
 * calling close.
 */
@Composable
private fun Actions(
    updateError: Boolean,
    isVisible: Boolean,
    close: () -> Unit,
    open: () -> Unit,
    save: () -> Unit
) {
    // Fades the scrim and sheet together. The content stays composed while it fades out, which is
    // what lets the offset below animate on exit.
    AnimatedVisibility(
        isVisible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f))
                .noRippleClickable(onClick = close),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Composed only while the sheet content is present, so a back press while the sheet is
            // open closes the sheet.
            BackHandler(onBack = close)
            // The first target becomes the starting value, so opening shows the rows at 0.dp with
            // no slide. Closing animates them from 0.dp down to 48.dp while they fade.
            val offset by animateDpAsState(
                if (isVisible) 0.dp else 48.dp * 1,
                label = ""
            )
            // isCompact gives a full-width sheet. Otherwise the sheet takes half the width with
            // 16.dp top corners, and the Column's clip below also applies the theme's extraLarge
            // top corners.
            val modifier = if (isCompact())
                Modifier.fillMaxWidth()
            else
                Modifier
                    .fillMaxWidth(0.5f)
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            // navigationBarsPadding comes before the clip and background, so the surface sits
            // above the navigation bar. offset comes after the background, so the exit animation
            // moves the rows inside the surface rather than the surface itself.
            Column(
                modifier
                    .navigationBarsPadding()
                    .clip(MaterialTheme.shapes.extraLarge.copy(bottomEnd = ZeroCornerSize, bottomStart = ZeroCornerSize))
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(top = 16.dp, bottom = 8.dp)
                    .offset(y = offset)
            ) {
                ActionItem(updateError, stringResource(R.string.open), painterResource(R.drawable.ic_open), {
                    open()
                    close()
                })
                // Each item runs its action before close, so the action starts as the sheet begins
                // fading out.
                ActionItem(updateError, stringResource(R.string.save), painterResource(R.drawable.ic_save), {
                    save()
                    close()
                })
            }
        }
    }
}


/**
 * A 56.dp clickable row. updateError swaps the 20.dp icon for LoadingIndicator while keeping the
 * label, and the default onClick does nothing.
 */
@Composable
private fun ActionItem(
    updateError: Boolean = false,
    label: String,
    icon: Painter,
    onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (updateError) {
            LoadingIndicator()
        } else {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        }

        Text(label)
    }
}

/**
 * FenbeVo preview composable.
 *
 * Shows the FenbeVo file through [ImagePreview].
 */
@Composable
private fun FenbevoPreview(
    file: File,
    onLongClick: () -> Unit = {}
) {
    // Wraps the file's Uri in FenbevoThumbnailData so AsyncImage in ImagePreview renders it.
    // remember has no key, so this model is kept for as long as the preview stays composed.
    val model = remember { FenbevoThumbnailData(Uri.fromFile(file)) }
    ImagePreview(model, onLongClick)
}


/**
 * Image preview composable with pinch-to-zoom and long-press actions.
 */
@Composable
private fun ImagePreview(
    model: Any,
    onLongClick: () -> Unit = {}
) {
    // Track zoom level and pan offsets for the image
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    // Single taps and long presses both open the action sheet, and a double tap restores scale 1
    // and zero offsets. Setting indication to null with its own interaction source means the
    // full-screen image shows no ripple.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .combinedClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onLongClick = onLongClick,
                onDoubleClick = {
                    // Double tap resets zoom and pan
                    scale = 1f
                    offsetX = 0f
                    offsetY = 0f
                },
                onClick = onLongClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // Set by AsyncImage's onError. Once true, the image and its gestures are replaced by a
        // message, and nothing here resets the flag.
        var isError by remember { mutableStateOf(false) }
        if (isError) {
            Text(
                stringResource(R.string.preview_error),
                modifier = Modifier.padding(horizontal = 16.dp),
                color = MaterialTheme.colorScheme.onSurface
            )
            // Runs when the error branch first appears, so a failed load opens the action sheet
            // without any tap.
            LaunchedEffect(isError) {
                if (isError) onLongClick()
            }
        } else {
            // pointerInput is keyed on Unit, so the gesture loop starts once and keeps reading and
            // writing the same state. graphicsLayer applies scale and translation at draw time,
            // leaving the layout size unchanged.
            AsyncImage(
                model = model,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // Handle pinch-to-zoom gestures across the surface
                        detectTransformGestures { _, pan, gestureZoom, _ ->
                            // Multiply the current scale by the gesture zoom factor
                            scale *= gestureZoom
                            // Allow between 0.5x and 3 x scaling for comfortable viewing
                            scale = scale.coerceIn(ScaleRange)

                            // Pan is added in raw pixels, without scaling or bounds. The clamp
                            // above means, for example, that scale 2.5 with a gesture zoom of 1.5
                            // gives 3.75, which is stored as 3.
                            offsetX += pan.x
                            offsetY += pan.y
                        }
                    }
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale,
                        translationX = offsetX,
                        translationY = offsetY
                    ),
                onError = { isError = true }
            )
        }
    }
}


/**
 * Fallback composable for unsupported file types.
 *
 * Displays a message and buttons that let users act on the file without a preview.
 */
@Composable
private fun NotSupportedPreview(onOpenRequest: () -> Unit, onSaveRequest: () -> Unit) {
    // verticalScroll lets the illustration, texts and buttons scroll when together they exceed the
    // available height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.Center
    ) {
        // widthIn caps the content at 340.dp. spacedBy(16.dp) plus the 12.dp Spacer puts 16 + 12 +
        // 16 = 44.dp between the side note and the button row.
        Column(
            modifier = Modifier
                .widthIn(max = 340.dp)
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
        Image(
            painter = painterResource(IllustrationsR.drawable.img_preview_not_supported),
            contentDescription = null
        )

        Text(
            text = stringResource(R.string.preview_not_supported),
            fontSize = 14.sp
        )

        Text(
            text = stringResource(R.string.preview_open_side_note),
            fontSize = 12.sp
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Action buttons row (Open/Save)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Both buttons take weight 1f and split the row after the 16.dp gap. At the 340.dp
            // cap, the 16.dp padding on each side leaves 308.dp, so each button gets (308 − 16) /
            // 2 = 146.dp.
            Button(
                onClick = onOpenRequest,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp)
            ) {
                Text("Open", style = MaterialTheme.typography.bodySmall)
            }

            Button(
                onClick = onSaveRequest,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 3.dp)
            ) {
                Text("Save", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
    }
}
