/*
 * Modifiers and a spacer that apply window insets as padding. Each padding helper builds a
 * PaddingValues from chosen sides of the insets. Start and end are resolved through the current
 * layout direction. The helper then pads by those values and calls consumeWindowInsets, so nested
 * inset-aware children do not apply the same amount again. SafeDrawingBottomSpacer covers only the
 * bottom safe-drawing inset as a fixed-height Spacer, the side that
 * safeDrawingPaddingWithoutBottom leaves out.
 */
package net.fenbevo.donut.common.exts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
fun SafeDrawingBottomSpacer() {
    // The Spacer is 0dp tall when nothing covers the bottom edge.
    val paddingValues = WindowInsets.safeDrawing.asPaddingValues()
    Spacer(
        modifier =
            Modifier
                .height(paddingValues.calculateBottomPadding()),
    )
}

fun Modifier.safeDrawingPaddingWithoutBottom() =
    composed {
        val insets = WindowInsets.safeDrawing.asPaddingValues()
        // In right-to-left layouts start is the right edge, so these values follow the layout
        // direction.
        val start = insets.calculateStartPadding(LocalLayoutDirection.current)
        val end = insets.calculateEndPadding(LocalLayoutDirection.current)
        // Bottom keeps its 0dp default, so the bottom inset is neither padded nor consumed and
        // descendants can still apply it.
        val real =
            PaddingValues(
                start = start,
                top = insets.calculateTopPadding(),
                end = end,
            )
        // Consuming exactly the padded amount keeps inner inset modifiers from applying it twice.
        this
            .padding(real)
            .consumeWindowInsets(real)
    }

fun Modifier.windowInsetsEndPadding(insets: WindowInsets) =
    composed {
        // Only the end side is used; for example, a 24dp inset on the right edge in a
        // left-to-right layout pads 24dp on the right.
        val real =
            PaddingValues(
                end =
                    insets
                        .asPaddingValues()
                        .calculateEndPadding(LocalLayoutDirection.current),
            )
        this
            .padding(real)
            .consumeWindowInsets(real)
    }

fun Modifier.windowInsetsHorizontalPadding(insets: WindowInsets) =
    composed {
        // Top and bottom stay 0dp, so vertical insets pass through unconsumed.
        val real =
            PaddingValues(
                start = insets.asPaddingValues().calculateStartPadding(LocalLayoutDirection.current),
                end = insets.asPaddingValues().calculateEndPadding(LocalLayoutDirection.current),
            )
        this
            .padding(real)
            .consumeWindowInsets(real)
    }

/** Clickable without the ripple. Written from its callers (preview backdrop). */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // remember keeps one interaction source across recompositions.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/** Keeps a full-screen overlay clear of the status and navigation bars. */
fun Modifier.overlayInsetsPadding(): Modifier = systemBarsPadding()

/** Pads by [insets] (e.g. the keyboard); written from its callers in the feedback and share panels. */
fun Modifier.insetsPadding(insets: WindowInsets): Modifier = windowInsetsPadding(insets)
