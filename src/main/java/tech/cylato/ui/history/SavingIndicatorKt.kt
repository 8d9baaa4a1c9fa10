/*
 * Shows a rounded "saving" label at the top of the screen, and only while the history upload
 * result is a failure. SavingIndicatorScreen reads the upload result from MindMapHistoryViewModel
 * and a colour source from ChatViewModel. It derives the background and text colours, each through
 * pickContrastingColor, and hands them to SavingIndicator. A Crossfade fades the label in and out
 * as the result changes.
 */
package tech.cylato.ui.history

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.exts.pickContrastingColor
import org.koin.androidx.compose.koinViewModel
import app.common.ResourceIds
import tech.cylato.ui.chat.ChatViewModel

@Composable
fun SavingIndicator(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    textColor: Color,
) {
    // The first 24dp padding sits outside the clip and acts as a margin. The later padding is
    // inside the background, so it sets the pill's inner spacing.
    Box(
        modifier =
            modifier
                .padding(24.dp)
                .clip(CircleShape)
                .background(color = backgroundColor)
                .padding(horizontal = 24.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(ResourceIds.saving),
            color = textColor,
        )
    }
}

@Composable
fun SavingIndicatorScreen(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        val viewModel = koinViewModel<MindMapHistoryViewModel>()
        val chatViewModel = koinViewModel<ChatViewModel>()
        // In preview or inspection mode, a local null state stands in for the view model flow.
        // Null is not a Failure, so the label stays hidden there.
        val uploadResult =
            if (LocalInspectionMode.current) {
                remember { mutableStateOf<UploadResult?>(null) }
            } else {
                viewModel.uploadResult.collectAsState()
            }
        val borderColors =
            arrayOf(
                MaterialTheme.colorScheme.surfaceVariant,
                MaterialTheme.colorScheme.inverseSurface,
            )
        // This is recomputed only when chatViewModel.modifier changes. When modifier is null, the
        // colour falls back to surfaceVariant.
        val color =
            remember(chatViewModel.modifier) {
                chatViewModel.modifier?.pickContrastingColor(borderColors)
                    ?: borderColors[0]
            }
        val grayColors =
            arrayOf(
                MaterialTheme.colorScheme.onSurface,
                MaterialTheme.colorScheme.surface,
            )
        // The text colour depends only on the background colour, so it is cached until that colour
        // changes.
        val grayWithColor =
            remember(color) {
                color
                    .pickContrastingColor(grayColors)
            }
        // The target is a boolean, so any non-failure result, including null, renders empty
        // content. Changes between the two states crossfade.
        Crossfade(targetState = uploadResult.value is UploadResult.Failure, label = "") { visible ->
            if (visible) {
                // The background is drawn at 38% alpha of the chosen colour. The text colour was
                // picked against the full-opacity colour.
                SavingIndicator(backgroundColor = color.copy(alpha = 0.38f), textColor = grayWithColor)
            }
        }
    }
}
