/*
 * Shakes an element whenever its ShakeController holds a config: one spring-animated value swings
 * between 1 and -1, settles at 0, and is multiplied into each amplitude for rotation, tilt, scale
 * and offset.
 */
package net.fenbevo.donut.common.exts

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

fun Modifier.shake(shakeController: ShakeController) = composed {
    val config = shakeController.config ?: return@composed this

    val animation = remember { Animatable(0f) }
    // Keyed on the config, so storing a new unequal config cancels the running shake and starts
    // another from the current value.
    LaunchedEffect(key1 = shakeController.config) {
        // The range is inclusive, so iterations = 2 gives three swings (1, -1, 1) before the
        // return to 0.
        for (i in 0..config.iterations) {
            animation.animateTo(
                if (i % 2 == 0) 1f else -1f,
                spring(stiffness = config.intensity),
            )
        }
        animation.animateTo(0f)
    }
    // Each amplitude is scaled by the value; scale adds 1, so scaleX = 0.1 swings between 1.1 and
    // 0.9 and zero leaves the size unchanged.
    rotate(animation.value * config.rotate)
        .graphicsLayer {
            rotationX = animation.value * config.rotateX
            rotationY = animation.value * config.rotateY
        }
        .scale(
            animation.value * config.scaleX + 1,
            animation.value * config.scaleY + 1,
        )
        .offset {
            // The offset is in whole pixels, so fractional products are rounded.
            IntOffset(
                (animation.value * config.translateX).roundToInt(),
                (animation.value * config.translateY).roundToInt(),
            )
        }
}
