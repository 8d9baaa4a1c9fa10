/*
 * Gives one highlight colour per prompt kind. Each is computed on every composable read from
 * whether the theme background is light.
 */
package net.fenbevo.donut.common.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import net.fenbevo.donut.common.ui.isLightTheme

/**
 * Theme-dependent colors, one per prompt kind; each picks its light or dark value from the current theme.
 */
object PromptHighlightColor {
    /**
     * The literals are decimal 32-bit ARGB values passed to Color(Long). A new colour must be
     * written the same way, with alpha included, and not as Compose's packed ULong form.
     */
    val colorAudio: Color
        @Composable get() = Color(if (isLightTheme()) 4294100188L else 4291996351L)

    val colorDocument: Color
        @Composable get() = Color(if (isLightTheme()) 4294765227L else 4292594580L)

    val colorImage: Color
        @Composable get() = Color(if (isLightTheme()) 4294889905L else 4292720025L)

    val colorLongText: Color
        @Composable get() = Color(if (isLightTheme()) 4292079033L else 4290236064L)

    val colorPrompt: Color
        @Composable get() = Color(if (isLightTheme()) 4289845243L else 4288265178L)

    val colorWebsite: Color
        @Composable get() = Color(if (isLightTheme()) 4292919533L else 4291012558L)

    val colorYoutube: Color
        @Composable get() = Color(if (isLightTheme()) 4294359995L else 4292256418L)
}
