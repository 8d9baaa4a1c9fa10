/*
 * Records a scale and an integer x and y offset for a sheet id.
 */
package net.fenbevo.donut.snowdance.model

data class SheetState(
    val id: String,
    val scale: Float,
    val x: Int,
    val y: Int,
)
