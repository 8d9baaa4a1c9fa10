/*
 * Gives extra theme colours as composable getters. Each one checks isLightTheme, which looks at
 * the MaterialTheme background in effect, so these colours follow the scheme CylatoTheme chose
 * rather than reading the system setting directly.
 */
package net.fenbevo.donut.common.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import net.fenbevo.donut.common.ui.isLightTheme

/**
 * Colours beyond the Material scheme; each picks its light or dark value from the current theme.
 */
object ExtendsTheme {
    /**
     * Wraps the Long as Compose's packed colour value, the form Color.value holds, so the
     * ColorPalette getters must return that packed form. The literal colours below go through
     * Color(Long), which reads 0xAARRGGBB instead.
     */
    private fun paletteColor(value: Long) = Color(value.toULong())

    val brandSecondary: Color
        @Composable get() = paletteColor(
            if (isLightTheme()) ColorPalette.getBrandSecondaryLight() else ColorPalette.getBrandSecondaryLightAlt(),
        )

    val buttonBorder: Color
        @Composable get() = Color(if (isLightTheme()) 0xFFE4E7EB else 0xFF383C40)

    val materialAcrylic: Color
        /**
         * This is the only colour here with an alpha below full, so content behind it shows
         * through in both themes.
         */
        @Composable get() = Color(if (isLightTheme()) 0xEBF5F6F7 else 0xEB1F2326)

    val sidebarContainer: Color
        @Composable get() = Color(if (isLightTheme()) 0xFFFAFBFC else 0xFF1F2326)

    val surfaceBrand: Color
        @Composable get() = Color(if (isLightTheme()) 0xFFEBF1FF else 0xFF090529)

    val textQuaternary: Color
        @Composable get() = paletteColor(
            if (isLightTheme()) ColorPalette.getTextQuaternaryDark() else ColorPalette.getTextQuaternaryLight(),
        )

    val textSecondary: Color
        @Composable get() = Color(if (isLightTheme()) 0xFF596066 else 0xFFBDC2C7)

    val textTertiary: Color
        @Composable get() = paletteColor(
            if (isLightTheme()) ColorPalette.getTextTertiaryDark() else ColorPalette.getTextTertiaryLight(),
        )
}
