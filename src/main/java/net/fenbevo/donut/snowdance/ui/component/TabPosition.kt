/*
 * Holds a tab's left offset, full width and content width in Dp.
 */
package net.fenbevo.donut.snowdance.ui.component

import androidx.compose.ui.unit.Dp

data class TabPosition(
    val left: Dp,
    val width: Dp,
    val contentWidth: Dp,
)
