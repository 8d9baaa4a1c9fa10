/*
 * Extends a Modifier with a hairline border in 6% black, then a 9 dp shadow using the same shape,
 * which defaults to the theme's large shape.
 */
package tech.cylato.ui.chat

import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Adds a hairline border and a shadow for the chat text field
 */
@Composable
fun Modifier.chatTextFieldShadow(
    shape: Shape = MaterialTheme.shapes.large,
): Modifier {
    val bottomBarTopColor = Color.Black.copy(alpha = 0.06f)
    // Used only as the shadow's ambient color; the spot color is fully transparent, so only the
    // ambient part of the shadow shows.
    val bottomBarBottomColor = Color.Black.copy(alpha = 0.95f)

    // The border is applied before the shadow, and clip = true clips whatever follows in the chain
    // to the shape.
    return this
        .border(
            Dp.Hairline,
            bottomBarTopColor,
            shape,
        )
        .shadow(
            elevation = 9.dp,
            shape = shape,
            clip = true,
            ambientColor = bottomBarBottomColor,
            spotColor = Color.Black.copy(alpha = 0f),
        )
}
