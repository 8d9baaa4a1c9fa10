/*
 * Describes one face of a font family and maps its italic flag to a Compose font style.
 */
package net.fenbevo.donut.snowdance.model

import androidx.compose.ui.text.font.FontStyle

data class FontInfo(
    val style: String,
    private val weight: Int,
    private val italic: Boolean,
    val src: String,
    val format: String,
    val previewSrc: String?,
) {
    /**
     * Exposes the private italic flag publicly.
     */
    val fontItalic: Boolean = italic

    val composeFontStyle: FontStyle
        get() = if (fontItalic) {
            FontStyle.Italic
        } else {
            FontStyle.Normal
        }
}
