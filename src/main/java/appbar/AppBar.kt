/*
 * Builds a Material 3 top bar with two icon buttons. The navigationUp vector on the leading side
 * runs onNavigationClick, and a Close icon on the trailing side runs onActionClick.
 */
package appbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import app.ui.navbar.navigationUp

/** A panel's top bar: back icon, [title], close icon. Written from its caller (FeedbackPanel). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBar(title: @Composable () -> Unit, onNavigationClick: () -> Unit, onActionClick: () -> Unit) {
    // The title slot is passed through unchanged, so the caller sets its text and style.
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = onNavigationClick) { Icon(navigationUp, contentDescription = null) }
        },
        actions = {
            IconButton(onClick = onActionClick) { Icon(Icons.Default.Close, contentDescription = null) }
        },
    )
}
