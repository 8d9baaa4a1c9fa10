/*
 * Pairs a bitmap with a color and reports whether that color is dark.
 */
package tech.cylato.ui.share.card

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

internal data class BitmapAndColor(val bitmap: Bitmap, val color: Color) {
  val isDarkColor: Boolean
    get() = color.luminance() < 0.5
}
