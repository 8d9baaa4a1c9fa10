/*
 * Works out the stop positions and the usable height for a draggable panel. draggableAnchors
 * places each PanelHeight entry at containerHeight times a fraction. Its Half stop changes with
 * the isLongScreen flag, and draggableHeight can supply the container height.
 */
package tech.cylato.ui.panel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import net.fenbevo.donut.common.exts.imeVisibleHeight

@OptIn(ExperimentalFoundationApi::class)
fun draggableAnchors(
    isLong: Boolean,
    containerHeight: Float,
) = DraggableAnchors {
    PanelHeight.entries.forEach { f ->
        f at containerHeight * when (f) {
            // Example: with containerHeight 2000, Half sits at 1040 on a long screen and at 1140
            // otherwise.
            PanelHeight.Half -> if (isLong) 0.52f else 0.57f
            else -> f.fraction
        }
    }
}

@Composable
fun isLongScreen(): Boolean {
    return with(LocalConfiguration.current) {
        // Example: 800 / 400 = 2.0, which meets the 1.9 threshold, so the screen counts as long.
        val ratio = screenHeightDp.toFloat() / screenWidthDp
        ratio >= 1.9f
    }
}

@Composable
fun draggableHeight(): Float {
    val density = LocalDensity.current
    val context = LocalContext.current
    // Polls the visible IME height so the panel height follows the keyboard.
    val imeHeight by produceState(0) {
        delay(7L)
        while (true) {
            value = imeVisibleHeight(context)
            delay(7L)
        }
    }
    return with(density) {
        // Screen height in pixels, minus the polled IME height, so an open keyboard makes the
        // result smaller.
        val screenHeightPx = LocalConfiguration.current.screenHeightDp.dp.toPx()
        screenHeightPx - imeHeight
    }
}
