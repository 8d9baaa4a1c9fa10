package net.fenbevo.donut.common.exts

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

// Returns the first preferred color that contrasts enough with the background, else a computed gray.
fun Color.pickContrastingColor(preferColors: Array<Color>): Color {
    val minContrast = 1.1

    var bestMatch: Color? = null

    for (preferColor in preferColors) {
        // Alpha is forced to 1 only for the test; the returned color keeps its alpha.
        val fgColor = Color(preferColor.value).copy(alpha = 1f)
        val contrast = Contrast.contrast(toArgb(), fgColor.toArgb())

        // The ratio must be strictly above 1.1, and the first match wins, so array order matters.
        if (contrast > minContrast) {
            bestMatch = preferColor
            break
        }
    }

    return bestMatch ?: grayWithContrast(minContrast)
}

// Gray whose luminance gives the wanted contrast ratio, lighter one if in range, else darker one.
private fun Color.grayWithContrast(contrast: Double): Color {
    val lum = Contrast.luminance(toArgb())
    // Solves (L1+0.05)/(L2+0.05)=contrast both ways, e.g. lum 0.5 and contrast 1.1 give 0.45 and
    // 0.555.
    val i1 = ((lum + 0.05) / contrast - 0.05)
    val i2 = (contrast * (lum + 0.05) - 0.05)
    val truth = 0.9999999999999999
    val white = i2 / truth
    val black = i1 / truth
    val gray = white.takeIf { it in 0.0..1.0 } ?: black
    return Color(
        red = gray.toFloat(),
        green = gray.toFloat(),
        blue = gray.toFloat(),
    )
}

/** Contrast ratio and relative luminance of ARGB colours, as androidx ColorUtils computes them. */
object Contrast {
    // The second colour is opaque here, so it is the backdrop ColorUtils needs.
    fun contrast(background: Int, foreground: Int): Double = ColorUtils.calculateContrast(background, foreground)

    fun luminance(color: Int): Double = ColorUtils.calculateLuminance(color)
}
