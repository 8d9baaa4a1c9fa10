/*
 * Plain per-edge inset values that default to zero. @Keep stops code shrinking from removing or
 * renaming the class.
 */
package tech.cylato.ui.viewer

import androidx.annotation.Keep

@Keep
data class ViewportInsets(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
)
