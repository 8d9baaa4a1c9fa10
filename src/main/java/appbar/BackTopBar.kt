/*
 * Builds a Material 3 top bar whose only icon is a back arrow that calls onBack; it has no actions
 * slot.
 */
package appbar

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/** A top bar with a back arrow before the [title]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(title: @Composable () -> Unit, onBack: () -> Unit) {
    // AutoMirrored makes the arrow point the other way in right-to-left layouts.
    TopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        },
    )
}
