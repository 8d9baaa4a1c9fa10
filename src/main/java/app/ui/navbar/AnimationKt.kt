/*
 * Gives navbar content two enter/exit animations built on AnimatedVisibility, each combining a
 * slide with a fade. Showing slides content in from the right or bottom edge. Hiding slides it
 * back out the same edge. The content lambda runs inside AnimatedVisibilityScope, so callers can
 * use that scope's animation modifiers.
 */
package app.ui.navbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The offset lambda returns the full width, so content enters from off the right edge. For a
 * 300px-wide item it starts at x=300 and slides to 0 while fading in. On exit it moves back to 300
 * while fading out.
 */
@Composable
fun SlideHorizontallyAndFade(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) = AnimatedVisibility(
    modifier = modifier,
    visible = visible,
    enter = slideInHorizontally(
        initialOffsetX = { width -> width }
    ) + fadeIn(),
    exit = slideOutHorizontally(
        targetOffsetX = { width -> width }
    ) + fadeOut()
) {
    content()
}

/**
 * Same pattern on the vertical axis. The offset equals the full height, so content rises in from
 * below its final position and drops back down on exit.
 */
@Composable
fun SlideVerticallyAndFade(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) = AnimatedVisibility(
    modifier = modifier,
    visible = visible,
    enter = slideInVertically(
        initialOffsetY = { height -> height }
    ) + fadeIn(),
    exit = slideOutVertically(
        targetOffsetY = { height -> height }
    ) + fadeOut()
) {
    content()
}
