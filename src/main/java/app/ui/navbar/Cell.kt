/*
 * Draws a 48dp full-width row whose whole area is clickable, with the title filling the free width
 * and caller content after it. The string-resource overload resolves its text and hands it to the
 * String overload. Turning cellEnabled off blocks clicks and animates the container and title
 * alpha down.
 */
package app.ui.navbar

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A full-width clickable row showing a title, followed by custom content. Container and content fade when disabled.
 * @param right The content placed after the title, composed in the row's scope.
 */

@Composable
fun Cell(@StringRes string: Int, container: Color = MaterialTheme.colorScheme.surface, cellEnabled: Boolean = true, onClick: () -> Unit = {}, right: @Composable RowScope.() -> Unit) = Cell(stringResource(string), container, cellEnabled, onClick, right)

@Composable
fun Cell(title: String, container: Color = MaterialTheme.colorScheme.surface, cellEnabled: Boolean = true, onClick: () -> Unit = {}, right: @Composable RowScope.() -> Unit) {
    // A disabled cell fades its container to 0.12 alpha and its title to 0.38; animateFloatAsState
    // eases between values when cellEnabled changes instead of jumping.
    val containerAlpha by animateFloatAsState(
        targetValue = if (cellEnabled) 1f else 0.12f, label = "Cell Container"
    )
    val contentAlpha by animateFloatAsState(
        targetValue = if (cellEnabled) 1f else 0.38f, label = "Cell Content"
    )
    // Clip is applied before clickable, so the click ripple stays inside the small shape; the
    // container keeps its color but takes the animated alpha.
    Surface(
        Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(MaterialTheme.shapes.small)
            .clickable(enabled = cellEnabled, onClick = onClick),
        color = container.copy(alpha = containerAlpha)
    ) {
        Row(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 0.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets the title take the leftover width, pushing right() to the end; only
            // the title gets contentAlpha, not the right() content.
            Text(title, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurface.copy(alpha = contentAlpha))
            right()
        }
    }
}
