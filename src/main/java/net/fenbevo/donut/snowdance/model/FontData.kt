/*
 * Indexes the catalog fonts by family once, on first access, and resolves a requested family name
 * to a font choice.
 */
package net.fenbevo.donut.snowdance.model

import app.fonts.FontCatalog

object FontData {
    const val DEFAULT_FONT_NAME = "NeverMind"

    /**
     * Each family needs a face whose style is exactly "Regular", or initialization throws; if a
     * family name repeats, the last one wins.
     */
    val fonts: Map<String, Font> = FontCatalog.getFonts()
        .map { (family, fontInfos) ->
            val rule = fontInfos.firstOrNull { it.style == "Regular" }
                ?: throw IllegalArgumentException("Font $family doesn't have regular style.")
            Font(family, rule, fontInfos)
        }.associateBy { it.family }
    val defaultFont: Font = fonts[DEFAULT_FONT_NAME]
        ?: throw IllegalArgumentException("Font $DEFAULT_FONT_NAME doesn't exist.")
    private val defaultChoice = FontChoice(defaultFont, defaultFont.regularEffect)

    fun bestMatch(
        fontFamily: String?,
        fontItalic: Boolean = false,
    ): FontChoice {
        // A null or unknown family gets the default font's regular face, and a known family gets
        // its own regular face.
        val font = fonts[fontFamily] ?: return defaultChoice
        // TODO: Find the best match.
        for (fontInfo in font.fontInfos) {
        }
        return FontChoice(font, font.regularEffect)
    }
}
