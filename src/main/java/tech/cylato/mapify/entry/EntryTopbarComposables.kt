/*
 * Holds reusable composable lambdas for the entry page top bar, which callers pass as slot
 * content. The fixed icons draw Material vector icons, some with localized content descriptions
 * taken from ResourceIds. The status indicator maps a SummaryState to a small 16dp visual: a
 * drawable, a spinner, or nothing. The lambdas share no state and need no call order.
 */
package tech.cylato.mapify.entry

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import app.common.ResourceIds
import tech.cylato.R
import tech.cylato.ui.summarytask.SummaryState

/**
 * Composable lambdas used by the entry page topbar.
 */
object EntryTopbarComposables {
    
    // Empty content
    val emptyContent: @Composable () -> Unit = {
    }
    
    // Icon without content description
    val iconButton: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null
        )
    }
    
    // Icon with content description
    val iconLabel: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.List,
            contentDescription = stringResource(ResourceIds.iconLabelDescription)
        )
    }
    
    // Status indicator showing different icons based on summary state
    val statusIndicator: @Composable (SummaryState) -> Unit = { state ->
        when (state) {
            // Color.Unspecified turns off the tint, so the drawable keeps its own colors instead
            // of taking the current content color; the null description marks the icon as
            // decorative.
            SummaryState.ALL_COMPLETED -> {
                Icon(
                    painterResource(R.drawable.ic_status_completed),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
            }
            // The error icon uses the same 16dp size as the other states, so the top bar layout
            // does not shift when the state changes.
            SummaryState.HAS_ERROR -> {
                Icon(
                    painterResource(R.drawable.ic_status_error),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Unspecified
                )
            }
            SummaryState.PROCESSING -> {
                // No progress value is passed, so the spinner is indeterminate; the 2dp padding
                // inside the 16dp size leaves a 12dp ring, drawn with a 3dp rounded stroke in the
                // theme's primary color.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(16.dp)
                        .padding(2.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 3.dp,
                    strokeCap = StrokeCap.Round
                )
            }
            // Emitting nothing lets the slot collapse to zero size, rather than keeping an empty
            // 16dp box.
            SummaryState.NONE -> {
                // Show nothing when state is NONE
            }
        }
    }

    // 24dp icon with content description
    val sizedIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Star,
            contentDescription = stringResource(ResourceIds.sizedIconDescription),
            modifier = Modifier.size(24.dp)
        )
    }

    // Settings vector icon with content description
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Settings,
            contentDescription = stringResource(ResourceIds.settingsIconDescription)
        )
    }
}
