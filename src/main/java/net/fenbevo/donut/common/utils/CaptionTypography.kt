package net.fenbevo.donut.common.utils

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.common.FontResources

/*
 * Source form of CaptionTypography.java, whose compiled form stays out of the build (minified
 * Compose font names).
 */
object CaptionTypography {
    /**
     * A single-entry family built once from captionFont, at the third of AppTypography's weights.
     * Every caller shares this instance.
     */
    val captionStyle: FontFamily = FontFamily(Font(FontResources.captionFont, FontWeight.W300))
}
