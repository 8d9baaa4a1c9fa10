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
import app.common.ResourceIds
import icons.IconSet
import icons.SettingsIcons
import icons.VectorIcons
import icons.materialicons.MaterialIcons
import icons.status.StatusIcons
import tech.cylato.ui.UiHolder
import tech.cylato.ui.summarytask.SummaryState

/**
 * Composable lambdas used by the entry page topbar.
 */
object EntryTopbarComposables {
    
    // Topbar with a completed summary state and no-op actions
    private val topbarWithActions: @Composable () -> Unit = {
        EntryTopBar(
            summaryState = SummaryState.ALL_COMPLETED,
            onOpenChat = {},
            onOpenTags = {},
            onOpenRequirements = {},
            onOpenApiSettings = {}
        )
    }
    
    // Empty content
    val emptyContent: @Composable () -> Unit = {
    }
    
    // Icon without content description
    val iconButton: @Composable () -> Unit = {
        Icon(
            painterResource(MaterialIcons.decorativeIcon),
            contentDescription = null
        )
    }
    
    // Icon with content description
    val iconLabel: @Composable () -> Unit = {
        Icon(
            painterResource(MaterialIcons.labeledIcon),
            contentDescription = stringResource(ResourceIds.iconLabelDescription)
        )
    }
    
    // Vector icon with content description
    private val vectorIcon: @Composable () -> Unit = {
        Icon(
            VectorIcons.icon(IconSet.Style),
            contentDescription = stringResource(ResourceIds.vectorIconDescription)
        )
    }
    
    // Status indicator showing different icons based on summary state
    val statusIndicator: @Composable (SummaryState) -> Unit = { state ->
        when (state) {
            // Every visible state uses a 16dp box, so switching between states does not shift the
            // surrounding layout.
            SummaryState.ALL_COMPLETED -> {
                // With contentDescription null, accessibility services treat this icon as
                // decorative; the error icon below does the same.
                Icon(
                    painterResource(StatusIcons.completed),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.g()
                )
            }
            // Differs from the completed branch only in the painter; the size and tint call are
            // the same.
            SummaryState.HAS_ERROR -> {
                Icon(
                    painterResource(StatusIcons.error),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.g()
                )
            }
            // Size is applied before padding, so the spinner fills the same 16dp box as the icons
            // but draws within 16 − 2×2 = 12dp.
            SummaryState.PROCESSING -> {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(16.dp)
                        .padding(2.dp),
                    color = MaterialTheme.colorScheme.A(),
                    strokeWidth = 3.dp,
                    strokeCap = StrokeCap.b()
                )
            }
            // This branch keeps the when exhaustive over SummaryState, which Kotlin requires for
            // an enum subject; it emits nothing, so nothing is drawn.
            SummaryState.NONE -> {
                // Show nothing when state is NONE
            }
        }
    }

    // 24dp icon with content description
    val sizedIcon: @Composable () -> Unit = {
        Icon(
            painterResource(MaterialIcons.sizedIcon),
            contentDescription = stringResource(ResourceIds.sizedIconDescription),
            modifier = Modifier.size(24.dp)
        )
    }

    // Settings vector icon with content description
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            SettingsIcons.settingsIcon(UiHolder),
            contentDescription = stringResource(ResourceIds.settingsIconDescription)
        )
    }
}
