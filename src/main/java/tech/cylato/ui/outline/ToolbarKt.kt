/*
 * Draws a top app bar whose navigation, title and action slots each hold a row of round icon
 * buttons built from the start, center and end action arrays. Toolbar places the three groups,
 * ToolbarActionGroup turns one array into a row of items, and ToolbarItem draws one clickable
 * icon. The caller owns all state: it decides for each action whether its button is enabled,
 * receives clicks on an action or on the blank title area, and is told the bar's measured height.
 */
package tech.cylato.ui.outline

import app.common.IconProvider as ToolbarAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import net.fenbevo.donut.common.exts.clickableWithoutRipple
import net.fenbevo.donut.snowdance.useraction.IconAction

/**
 * Holds no state of its own, so every press and size change goes back through the callbacks, and
 * the caller must recompose with new arrays or flags to change what is shown.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Toolbar(
    modifier: Modifier,
    startActions: Array<ToolbarAction> = emptyArray(),
    centerActions: Array<ToolbarAction> = emptyArray(),
    endActions: Array<ToolbarAction> = emptyArray(),
    isExpanded: Boolean = true,
    isCentered: Boolean = true,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    isEnabled: (ToolbarAction) -> Boolean,
    onHeightChanged: (Int) -> Unit = {},
    onBlankClick: () -> Unit,
    onActionClick: (ToolbarAction) -> Unit,
) {
    TopAppBar(
        title = {
            Box(
                modifier = Modifier.fillMaxSize()
                    .clickableWithoutRipple { onBlankClick() },
                contentAlignment = if (isCentered) Alignment.Center else Alignment.CenterStart,
            ) {
                // When expanded and not centered, the row fills the title slot so the weighted
                // center items can spread across it; otherwise it wraps its content and the Box
                // aligns it to the center or the start.
                Row(modifier = if (isExpanded && !isCentered) Modifier.fillMaxSize() else Modifier) {
                    // Expanded mode gives each center item a weight of 1 and a 48dp height, while
                    // collapsed mode gives a fixed 48dp square; the same modifier is passed to
                    // every item in the group.
                    ToolbarActionGroup(
                        modifier = if (isExpanded) Modifier.weight(1f).height(48.dp) else Modifier.size(48.dp),
                        actions = centerActions,
                        isEnabled = isEnabled,
                        onActionClick = onActionClick,
                    )
                }
            }
        },
        modifier = modifier.fillMaxWidth().onSizeChanged {
            // Reports the measured height in pixels each time the size changes, including when the
            // bar is first laid out.
            onHeightChanged(it.height)
        },
        navigationIcon = {
            Row {
                ToolbarActionGroup(
                    modifier = Modifier.size(48.dp),
                    actions = startActions,
                    isEnabled = isEnabled,
                    onActionClick = onActionClick,
                )
            }
        },
        actions = {
            ToolbarActionGroup(
                modifier = Modifier.size(48.dp),
                actions = endActions,
                isEnabled = isEnabled,
                onActionClick = onActionClick,
            )
        },
        windowInsets = WindowInsets(0),
        colors = colors,
    )
}

@Composable
private fun ToolbarActionGroup(
    modifier: Modifier = Modifier,
    actions: Array<ToolbarAction>,
    isEnabled: (ToolbarAction) -> Boolean,
    onActionClick: (ToolbarAction) -> Unit,
) {
    Row {
        // Items appear in array order, and an empty array draws nothing.
        for (action in actions) {
            ToolbarItem(
                modifier = modifier,
                icon = painterResource(action.iconRes),
                isEnabled = isEnabled(action),
                onClick = { onActionClick(action) },
            )
            // Keep a gap between the quit action and the following ones
            if (action == IconAction.QuitEditor) {
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}

@Composable
private fun ToolbarItem(modifier: Modifier = Modifier, icon: Painter, isEnabled: Boolean, onClick: () -> Unit) {
    Box(
        modifier = modifier.size(48.dp).clip(CircleShape)
            .clickable(enabled = isEnabled) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // The empty content description gives the icon no spoken label.
        Icon(
            icon,
            "",
            tint = if (isEnabled) {
                MaterialTheme.colorScheme.onSurface
            } else {
                // Disabled icons keep the onSurface color at 38% opacity, and the Box above stops
                // taking clicks.
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            },
        )
    }
}
