package widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The tick shown next to the chosen entry of a menu.
 */
@Composable
fun CheckMark(color: Color) {
    Icon(Icons.Default.Check, contentDescription = null, tint = color)
}
