/*
 * Compose helpers for window size classes, ripple-free clicks, keyboard padding and sheet
 * previews. donutImePadding uses the platform imePadding on newer devices. On older ones it polls
 * imeVisibleHeight, which calls a method looked up by reflection on InputMethodManager. The lookup
 * result is stored in MethodCache.INSTANCE.method, so the lookup runs once.
 * calculateWindowSizeClass and showWhenPreview both read LocalInspectionMode to act differently
 * inside a preview.
 */
package net.fenbevo.donut.common.exts

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SheetState
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

private val DefaultSpacing = 8.dp

/**
 * Provides a minimum interactive component size of 42dp to [content].
 * @param content The content the minimum size is provided to.
 */
@Composable
fun RemoveMinimumEnforcement(content: @Composable () -> Unit) {
    // 42dp is below the 48dp Material default, so components inside get less added touch padding
    // around them.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentSize provides 42.dp,
        content = content,
    )
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun calculateWindowSizeClass(): WindowSizeClass {
    val context = LocalContext.current
    val inPreview = LocalInspectionMode.current
    // The Activity-based calculation is used only outside previews and only when the context is an
    // Activity; otherwise the size comes from the Configuration.
    return if (!inPreview && context is Activity) {
        calculateWindowSizeClass(context)
    } else {
        val configuration = LocalConfiguration.current
        // For example, 400x800dp gives a compact width class and a medium height class.
        WindowSizeClass.calculateFromSize(
            DpSize(
                configuration.screenWidthDp.dp,
                configuration.screenHeightDp.dp,
            ),
        )
    }
}

/**
 * composed is needed because remember can only run inside a composition.
 */
fun Modifier.clickableWithoutRipple(
    enabled: Boolean = true,
    onClick: () -> Unit,
) = composed(
    factory = {
        this.clickable(
            enabled = enabled,
            interactionSource =
                remember {
                    // Remembered so the same interaction source survives recomposition; with
                    // indication null no ripple is drawn.
                    MutableInteractionSource()
                },
            indication = null,
            onClick = onClick,
        )
    },
)

fun Modifier.donutImePadding(): Modifier =
    composed {
        // R is API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imePadding()
        } else {
            val context = LocalContext.current
            // Polls the IME height every 16ms on older platforms
            val imeHeight by produceState(0) {
                // The loop ends only when produceState's coroutine is cancelled as the modifier
                // leaves composition.
                while (true) {
                    delay(16)
                    value = imeVisibleHeight(context)
                }
            }
            // imeVisibleHeight returns pixels, and dividing by density converts them to dp; for
            // example, 840px at density 2.625 gives 320dp.
            padding(bottom = imeHeight.dp / LocalDensity.current.density)
        }
    }

/**
 * Returns 0 in three cases: the service is not an InputMethodManager, the reflective call throws,
 * or it yields null.
 */
fun imeVisibleHeight(context: Context): Int {
    // Reads the height through the hidden getInputMethodWindowVisibleHeight method, cached in MethodCache
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.run {
            try {
                // Only the first successful call does the lookup; later calls reuse the stored
                // Method.
                if (MethodCache.INSTANCE.method == null) {
                    MethodCache.INSTANCE.method =
                        this.javaClass
                            .getMethod("getInputMethodWindowVisibleHeight")
                    MethodCache.INSTANCE.method?.isAccessible = true
                }
                // The cast to Int? lets a null result fall through to the final return 0.
                val height = MethodCache.INSTANCE.method?.invoke(this) as Int?
                if (height != null) {
                    return height
                }
            } catch (e: Exception) {
                // falls back to 0
            }
        }
    return 0
}

@Composable
fun SheetState.showWhenPreview() {
    val inPreview = LocalInspectionMode.current
    if (inPreview) {
        // show() is a suspend call, so runBlocking finishes it before composition continues and
        // the sheet is shown in the static preview.
        runBlocking {
            show()
        }
    }
}

/**
 * An empty handler still makes the element clickable, so it takes taps without showing a ripple.
 */
fun Modifier.clickableNoOp() = clickableWithoutRipple {}

fun Modifier.withoutFocus(): Modifier = this.then(WithoutFocusElement())
