package icon

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * One glyph of the app's icon font (a private-use code point), drawn as text in [color].
 */
@Composable
fun IconGlyph(glyph: String, modifier: Modifier = Modifier, color: Color = LocalContentColor.current) {
    Text(glyph, modifier, color = color, fontSize = 20.sp)
}
