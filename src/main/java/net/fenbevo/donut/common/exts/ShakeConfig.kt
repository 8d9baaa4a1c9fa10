/*
 * Settings for one shake; trigger defaults to the time of construction, so otherwise identical
 * configs made in different milliseconds compare unequal.
 */
package net.fenbevo.donut.common.exts

data class ShakeConfig(
    val iterations: Int,
    val intensity: Float = 1e5f,
    val rotate: Float = 0f,
    val rotateX: Float = 0f,
    val rotateY: Float = 0f,
    val scaleX: Float = 0f,
    val scaleY: Float = 0f,
    val translateX: Float = 0f,
    val translateY: Float = 0f,
    val trigger: Long = System.currentTimeMillis(),
)
