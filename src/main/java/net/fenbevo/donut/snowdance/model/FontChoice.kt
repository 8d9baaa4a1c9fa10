/*
 * Pairs a font with one of its faces, defaulting to its regular face.
 */
package net.fenbevo.donut.snowdance.model

data class FontChoice(
    val font: Font,
    val fontInfo: FontInfo = font.regularEffect
)
