/*
 * Shows a full-screen dimmed overlay with a centered spinner while visible is true, cross-fading
 * it in and out. While the overlay is shown, back presses go to onDismiss. Passing null for
 * onDismiss leaves back handling to the rest of the screen.
 */
package app.ui.navbar

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ScreenProgress(
    visible: Boolean,
    modifier: Modifier = Modifier,
    tag: String = "ScreenProgress",
    onDismiss: (() -> Unit)? = ::noOp,
    scrim: Color = MaterialTheme.colorScheme.scrim.copy(
        alpha = 0.80f
    )
) {
    // Cross-fades between the shown and hidden states. The tag is used as the animation label.
    Crossfade(
        targetState = visible,
        label = tag
    ) { isVisible ->
        if (isVisible) {
            // BackHandler sits inside the visible branch, so it is only registered while the
            // overlay is shown. The default noOp still registers a handler, so back presses are
            // consumed and nothing happens.
            onDismiss?.let {
                BackHandler(
                    onBack = it
                )
            }
            // fillMaxSize lets the scrim, 80% opaque by default, dim the whole area behind the
            // spinner.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(scrim),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Empty callback used as the default onDismiss.
 */
private fun noOp() {}
