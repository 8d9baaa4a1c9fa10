/*
 * Groups one family name with its regular face and every face available for it.
 */
package net.fenbevo.donut.snowdance.model

data class Font(
    val family: String,
    val regularEffect: FontInfo,
    val fontInfos: List<FontInfo>,
)
