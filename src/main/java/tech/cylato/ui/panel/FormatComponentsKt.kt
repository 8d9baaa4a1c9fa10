/*
 * Draws one row of a sub-panel menu: a label on the left, then the caller's value content and a
 * next-arrow icon on the right. The whole row is one clickable Surface, and the caller supplies
 * its shape and enabled state.
 */
package tech.cylato.ui.panel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import icons.optionsNext
import tech.cylato.ui.UiHolder

@Composable
fun SubPanelMenuOption(
    name: String,
    shape: Shape,
    enabled: Boolean,
    onClick: () -> Unit,
    value: @Composable () -> Unit,
) {
    // Click handling and enabled sit on the Surface, so the whole row is the touch target, and a
    // disabled row ignores taps.
    Surface(
        onClick = { onClick() },
        enabled = enabled,
        shape = shape,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(name)
            // The weighted spacer takes the leftover width, which pushes the value and the arrow
            // to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The caller's value content is drawn just before the arrow, spaced 8dp apart.
                value()
                Icon(UiHolder.INSTANCE.optionsNext, "")
            }
        }
    }
}
