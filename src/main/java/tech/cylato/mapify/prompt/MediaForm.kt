/*
 * Builds a Compose form where the user picks a media file and sets prompt options. MediaForm
 * passes PromptLayout a content slot and a trailing block of option rows. The slot shows
 * MediaPreview when a file is present. Otherwise it shows a tappable placeholder above format and
 * size hints, and AnimatedContent animates the switch whenever `file` changes. The preview surface
 * records its own reported height in `availableHeight` and caps its maximum height at two thirds
 * of the last value, which starts at 500 px; for example, 900 px gives a 600 px cap.
 */
package tech.cylato.mapify.prompt

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.mapifyDocumentFormat
import icons.mapifyDocumentSize
import net.fenbevo.donut.common.exts.clickableWithoutRipple
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import resources.R as ResourcesR
import tech.cylato.ui.UiHolder
import tech.cylato.ui.capture.CaptureHolder
import tech.cylato.ui.capture.captureable

/**
 * Several flags are forwarded under different names: `onAction` becomes the close callback,
 * `isSelected` becomes `isPending`, and `showAction` controls the clear button. `isLoading` and
 * `isEnabled` decide whether the quality and timestamp options appear.
 */
@Composable
fun MediaForm(
    file: DataFile? = null,
    title: String,
    @DrawableRes placeholder: Int,
    formatHint: String,
    capacityHint: String? = null,
    isLoading: Boolean = true,
    isEnabled: Boolean = false,
    isSelected: Boolean = false,
    isVisible: Boolean,
    onAction: (() -> Unit)?,
    showAction: Boolean,
    onClear: () -> Unit,
    onActionClick: () -> Unit,
    onSelect: () -> Unit,
    preview: @Composable (DataFile) -> Unit,
) {
    // The action is enabled only when `isVisible` is true and a file is set, so a null `file`
    // always disables it.
    PromptLayout(
        title = title,
        onClose = onAction,
        isPending = isSelected,
        isActionEnabled = isVisible && file != null,
        onActionClick = onActionClick,
        content = { modifier: Modifier, shape: Shape ->
            var availableHeight by remember { mutableIntStateOf(500) }
            Surface(
                modifier = modifier
                    .weight(1f)
                    .onSizeChanged { availableHeight = it.height }
                    .animateContentSize()
                    // the preview may take at most two thirds of the measured slot
                    .heightIn(max = with(LocalDensity.current) { (availableHeight * 2 / 3).toDp() }),
                shape = shape,
            ) {
                // The target is compared by equality, so only a different `file` value runs the
                // transition; null shows the placeholder branch.
                AnimatedContent(targetState = file, label = "Preview") { target ->
                    if (target != null) {
                        MediaPreview(target, showAction, onClear, preview)
                    } else {
                        // The placeholder takes `weight(1f)` inside this column, which pushes the
                        // limit hints to the bottom of the padded area.
                        Column(modifier = Modifier.padding(16.dp)) {
                            MediaPlaceholder(placeholder, onSelect)
                            MediaFileLimitHint(formatHint, capacityHint)
                        }
                    }
                }
            }
        },
    ) {
        // Language and complexity options always appear. Quality is added only while `isLoading`
        // is true and the timestamp option only while `isEnabled` is true, and the order stays the
        // same.
        OptionsGroup {
            LanguageOption()
            if (isLoading) {
                QualityOption()
            }
            if (isEnabled) {
                IncludeTimestampOption()
            }
            ComplexityOption()
        }
        // This spacer takes the height of the navigation bar inset, so the last option is not
        // drawn under the system bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Draws the caller's content centred inside a full-size box. The clear button is stacked on top in
 * the corner only when `isVisible` is true.
 */
@Composable
private fun MediaPreview(
    file: DataFile,
    isVisible: Boolean,
    onClear: () -> Unit,
    mediaContent: @Composable (DataFile) -> Unit = {},
) {
    // The whole preview box is marked as captureable through `CaptureHolder.controller`, so that
    // controller covers both the media content and the clear button.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .captureable(CaptureHolder.controller),
        contentAlignment = Alignment.Center
    ) {
        mediaContent(file)
        if (isVisible) {
            IconButton(
                onClick = onClear,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
            ) {
                Icon(Icons.Default.Close, contentDescription = "Clear")
            }
        }
    }
}

/**
 * Declared on ColumnScope because `weight(1f)` exists only in a column. Any tap in the filled area
 * calls `onClick` with no ripple.
 */
@Composable
private fun ColumnScope.MediaPlaceholder(
    @DrawableRes placeholder: Int,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .clickableWithoutRipple(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The image description and the label below it use the same string resource, so screen
            // readers hear the visible text.
            Image(
                painter = painterResource(placeholder),
                contentDescription = stringResource(ResourcesR.string.imageUpload)
            )
            Text(
                stringResource(ResourcesR.string.imageUpload),
                color = ExtendsTheme.textQuaternary,
                fontSize = 17.sp,
                fontWeight = FontWeight(590),
                lineHeight = 22.sp,
            )
        }
    }
}

/**
 * The format row is always shown. The size row is shown only when `hint` is not null.
 */
@Composable
private fun MediaFileLimitHint(title: String, hint: String?) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                UiHolder.INSTANCE.mapifyDocumentFormat,
                contentDescription = title,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Text(
                text = title,
                style = hintTextStyle()
            )
        }

        // A null hint removes the row entirely, but an empty string still shows the icon with
        // blank text.
        hint?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    UiHolder.INSTANCE.mapifyDocumentSize,
                    contentDescription = it,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = it,
                    style = hintTextStyle()
                )
            }
        }
    }
}

@Composable
private fun hintTextStyle() = TextStyle(
    color = MaterialTheme.colorScheme.onSurfaceVariant,
    fontSize = 12.sp,
    lineHeight = 18.sp,
)
