package tech.cylato.ui

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color

/**
 * The generating screen's wave set-up; equality compares all four fields.
 */
internal data class AnimationParams(
    val bitmap: Bitmap?, val initColor: Color, val colors: List<Color>, val rotation: Float
) {}
