/*
 * Draws one shared settings row: a full-width clickable surface holding an optional check icon, a
 * label and a trailing switch, with the on/off value kept by the caller.
 */
package tech.cylato.ui.share

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tech.cylato.R

/**
 * A clickable row with a label and a switch; clicking the row toggles the switch.
 */
@Composable
fun SwitchOption(
    name: String,
    shape: Shape = MaterialTheme.shapes.medium,
    enabled: Boolean = true,
    checked: Boolean,
    showCheckIcon: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Both the row click and the switch report the new value through onCheckedChange, and nothing
    // is stored here, so the caller must feed the new value back into checked or the switch never
    // moves; enabled = false disables both.
    Surface(
        onClick = { onCheckedChange(!checked) },
        enabled = enabled,
        shape = shape,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has an empty contentDescription, so only the label describes the row.
            if (showCheckIcon) {
                Icon(
                    painterResource(R.drawable.check_24px),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            Text(
                name,
                // Dim the label when the option is disabled
                color = LocalContentColor.current.copy(alpha = if (enabled) 1.0f else 0.48f),
            )
            // The weighted spacer takes all leftover width, pushing the switch to the trailing
            // edge whatever the label length.
            Spacer(Modifier.weight(1.0f))
            // Tapping the switch itself reports its own new value directly rather than through the
            // surface's onClick.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                enabled = enabled,
            )
        }
    }
}
