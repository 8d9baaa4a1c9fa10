/*
 * Carries preview dimensions with optional SVG and image strings, convertible to
 * android.util.Size.
 */
package tech.cylato.ui.share

import android.util.Size

import androidx.annotation.Keep

@Keep
data class PreviewSize(val width: Int, val height: Int, val svg: String?, val image: String?) {
    fun toSize() = Size(width, height)
}
