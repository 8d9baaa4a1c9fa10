package tech.cylato.ui.share.card

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A share card's background: a solid colour, a gradient, or a drawable (CardColors, CardStyles). */
sealed class BackgroundOption {
    data class SolidBrush(val color: Color) : BackgroundOption() {
        val brush: Brush get() = SolidColor(color)
    }

    data class GradientBrush(val brush: Brush) : BackgroundOption()

    data class IconStyle(val iconId: Int) : BackgroundOption() {
        val icon: Int get() = iconId
    }
}
