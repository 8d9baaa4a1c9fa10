/*
 * Renders assistant chat bubbles as Material 3 cards: markdown text, an animated loading
 * placeholder and an image, each followed by its action chips in a wrapping row. The loading
 * variant builds a fresh text message whenever its dot count changes and passes it to the text
 * card, so both share one layout. Actions are shown disabled when a message is marked stale.
 */
package ui.chat.message

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import chat.action.ChatAction
import chat.action.ChatActionsUI
import coil.compose.AsyncImage
import com.halilibo.richtext.commonmark.Markdown
import com.halilibo.richtext.ui.material3.RichText
import org.koin.compose.viewmodel.koinViewModel
import tech.cylato.ui.history.MindMapHistoryViewModel

/**
 * The bubble takes the small shape's bottom-start corner, while the other three corners keep the
 * large shape's corners.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CylaToText(
    data: Message2.Text,
    onClick: (ChatAction) -> Unit = {},
) = Card(
    shape = MaterialTheme.shapes.large.copy(bottomStart = MaterialTheme.shapes.small.bottomStart),
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
) {
    Column(modifier = Modifier.padding(16.dp)) {
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Only the markdown is wrapped for selection, so the action chips are not part of the
            // selectable text.
            SelectionContainer {
                RichText(
                    modifier = Modifier.align(Alignment.CenterVertically)
                ) { Markdown(content = data.text) }
            }

            // Each action becomes a chip in the same flow row, after the text. For example,
            // stale=false gives isEnabled=true for every chip.
            for (it in data.actions) {
                ChatActionsUI(it, isEnabled = !data.stale, onClick = onClick)
            }
        }
    }
}

@Composable
internal fun CylaToLoadingText(
    data: Message2.LoadingText,
) {
    // Cycles through 0..3 trailing dots
    val dots = rememberInfiniteTransition("text-loading").animateValue(
        0,
        3,
        Int.VectorConverter,
        infiniteRepeatable(
            keyframes {
                // In a one-second cycle, the count steps to 0, 1, 2 and 3 at 250 ms intervals.
                // Restart then jumps it back to 0 at 1000 ms, rather than counting down.
                durationMillis = 1000
                0 at 0
                1 at 250
                2 at 500
                3 at 750
            },
            repeatMode = RepeatMode.Restart,
        ),
        label = "text-loading",
    )

    // The derived state reads the dot count, so the text is rebuilt only when that count changes.
    // It is remembered with `data` as its key, so a new message rebuilds it.
    val text = remember(data) { derivedStateOf { loadingText(data, dots) } }

    // Stale is always false here, so the actions of a loading message stay enabled.
    CylaToText(
        Message2.Text(
            currentLoadingText(text),
            false,
            data.actions,
        )
    )
}

/**
 * Called inside derivedStateOf, this read makes the text depend on the dot count. For text
 * "Thinking" with 1 dot, the result is "Thinking." padded to 11 characters.
 */
private fun currentDots(state: State<Int>) = state.value

// Padded to the full width so the text doesn't jump while the dots animate
private fun loadingText(data: Message2.LoadingText, dots: State<Int>) =
    (data.text + ".".repeat(currentDots(dots))).padEnd(data.text.length + 3)

/**
 * Reading the derived state here makes this composable recompose when the loading text changes.
 */
private fun currentLoadingText(state: State<String>) = state.value

/**
 * Uses the same bubble shape, colours and action row as the text card, but shows an image instead
 * of markdown.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CylaToImage(
    data: Message2.Image,
    onClick: (ChatAction) -> Unit = {},
) = Card(
    shape = MaterialTheme.shapes.large.copy(bottomStart = MaterialTheme.shapes.small.bottomStart),
    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
) {
    Column(modifier = Modifier.padding(16.dp)) {
        FlowRow(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The image model comes from the history view model for data.imagePath, and the title
            // serves as the content description.
            AsyncImage(
                koinViewModel<MindMapHistoryViewModel>().getMindMapImage(data.imagePath),
                data.title,
                Modifier.align(Alignment.CenterVertically),
            )

            for (it in data.actions) {
                ChatActionsUI(it, isEnabled = !data.stale, onClick)
            }
        }
    }
}
