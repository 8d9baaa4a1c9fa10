/*
 * Supplies composable content for a generating screen and a label for its button.
 * generatingContent gets ChatViewModel and SnowdanceViewModel from Koin. On entering composition
 * it resets input and sets the generate mode to Prompt, then shows DialoguePair centred in a box
 * of fixed height. A second effect flips the streaming flag every three seconds while the content
 * stays composed.
 */
package tech.cylato.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.ResourceIds
import kotlinx.coroutines.delay
import model.SourceType
import org.koin.androidx.compose.koinViewModel
import tech.cylato.ui.chat.ChatViewModel

object GeneratingScreenComposables {
    /**
     * These calls run in an effect, so they happen once when the content enters composition, not
     * on every recomposition.
     */
    val generatingContent: @Composable () -> Unit = {
        val dialogueViewModel: ChatViewModel = koinViewModel()
        val snowdance: SnowdanceViewModel = koinViewModel()
        LaunchedEffect(dialogueViewModel, snowdance) {
            dialogueViewModel.resetInputState()
            snowdance.setGenerateMode(SourceType.Prompt)
        }

        Box(
            modifier = Modifier.height(1000.dp),
            contentAlignment = Alignment.Center,
        ) {
            DialoguePair()
        }
        // Toggles the streaming state every three seconds.
        LaunchedEffect(Unit) {
            // The loop ends only when the effect is cancelled as the content leaves composition,
            // and delay is where that cancellation takes effect.
            while (true) {
                delay(3000)
                // Starting from false, the flag becomes true after 3 s and false again after 6 s.
                dialogueViewModel.setStreaming(!dialogueViewModel.isStreaming)
            }
        }
    }

    /**
     * The RowScope receiver lets this lambda fill a row-scoped slot, such as a Material3 Button's
     * content.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.generatingButtonLabel),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
