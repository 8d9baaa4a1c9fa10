package tech.cylato.ui

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color

/**
 * Private to this file; equality compares all four fields.
 */
private data class AnimationParams(
    val bitmap: Bitmap?, val initColor: Color, val colors: List<Color>, val rotation: Float
) {}
