/*
 * Modifier that writes a composable's measured size and window position into a PixelCopyCapturer,
 * which later uses them as the copy rectangle.
 */
package tech.cylato.ui.capture

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round

@Composable
fun Modifier.captureable(controller: ScreenCapturer): Modifier {
    // Casts without checking, so passing any other ScreenCapturer throws ClassCastException.
    controller as PixelCopyCapturer

    // Remembered per controller, so the same callback instances are reused across recompositions.
    val updateSize = remember(controller) { { size: IntSize -> controller.size = size } }
    val updatePosition =
        remember(controller) {
            { coordinates: LayoutCoordinates -> controller.position = coordinates.positionInWindow().round() }
        }
    return this
        .onSizeChanged(updateSize)
        .onGloballyPositioned(updatePosition)
}
