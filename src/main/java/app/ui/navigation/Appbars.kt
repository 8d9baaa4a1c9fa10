/*
 * Two Material 3 top app bars, each pairing a tappable icon with a system back handler so that the
 * icon and the device back gesture can run the same callback. BackAppBar puts a back arrow at the
 * leading edge. CloseAppBar centers the title and puts a circular close button at the trailing
 * edge.
 */
package app.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.navbar.navigationUp

/**
 * disableBack only turns off the system back handler; tapping the arrow still calls onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackAppBar(
    modifier: Modifier = Modifier,
    iconColor: Color = MaterialTheme.colorScheme.onSurface
        .copy(alpha = 0.88f),
    title: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    containerColor: Color = Color.Unspecified,
    disableBack: Boolean = false,
    onBack: (() -> Unit) = {},
) {
    // containerColor is also passed as the scrolled color, so the bar keeps one color when content
    // scrolls beneath it, and statusBarsPadding keeps the bar below the status bar.
    TopAppBar(
        title = title,
        modifier = modifier.statusBarsPadding(),
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = navigationUp,
                    contentDescription = "",
                    tint = iconColor,
                )
            }
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = containerColor,
            navigationIconContentColor = iconColor,
            actionIconContentColor = iconColor,
        )
    )
    // Enabled unless disableBack is set, so a system back press calls the same onBack as the
    // arrow.
    BackHandler(enabled = !disableBack) { onBack() }
}

/**
 * onBack defaults to onClose, so a system back press acts like the close button unless the caller
 * passes another handler or null.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloseAppBar(
    modifier: Modifier = Modifier,
    skipInsets: Boolean = false,
    iconColor: Color = MaterialTheme.colorScheme.onSurface
        .copy(alpha = 0.88f),
    title: @Composable () -> Unit = {},
    onClose: () -> Unit = {},
    onBack: (() -> Unit)? = onClose,
) {
    // windowInsets is zeroed, so statusBarsPadding is the only status bar spacing, and skipInsets
    // set to true leaves the bar with none.
    CenterAlignedTopAppBar(
        title = title,
        modifier = modifier.let { if (skipInsets) it else it.statusBarsPadding() },
        actions = {
            IconButton(onClick = onClose) {
                // The glyph is clipped to a circle with a faint translucent fill, and 2dp padding
                // separates it from the circle's edge.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "",
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(Color(0xFF767680).copy(alpha = 0.12f))
                        .padding(2.dp),
                    tint = iconColor,
                )
            }
        },
        windowInsets = WindowInsets(0.dp),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Unspecified,
            scrolledContainerColor = Color.Unspecified,
            navigationIconContentColor = iconColor,
            actionIconContentColor = iconColor,
        ),
    )
    // A null onBack leaves system back handling untouched
    BackHandler(enabled = onBack != null) { onBack?.invoke() }
}
