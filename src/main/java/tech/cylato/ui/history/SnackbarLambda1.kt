/*
 * Draws an AppSnackbar for the given snackbar data. content first adds its own check of whether
 * the data changed to the flags, decides whether to skip, and passes the relevant flag bits on to
 * AppSnackbar. invoke unboxes the three untyped arguments.
 */
package tech.cylato.ui.history

import androidx.compose.material3.I0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import functions.ButtonContentFunction
import tech.cylato.ui.AppSnackbar

internal object SnackbarLambda1 : ButtonContentFunction {
    fun content(snackbarData: I0_2, composer: m_2, changed: Int) {
        var dirty = changed
        // When the caller left bits 1 and 2 of changed unset, composer.R(snackbarData) decides
        // them: 4 when R returns true, 2 otherwise.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.R(snackbarData)) 4 else 2
        }
        // With changed = 16 and R false, dirty becomes 18, and 18 & 19 = 18, so drawing is skipped
        // if composer.h() is true; with changed = 0, dirty becomes 2 or 4 and the body runs.
        if ((dirty and 19) != 18 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    -1204120025,
                    dirty,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$SnackbarsKt.lambda-1.<anonymous> (Snackbars.kt:38)"
                )
            }
            // Shifting dirty left by 3 and masking with 112 moves its data bits to the second
            // argument's place; for example, dirty 4 becomes 32.
            AppSnackbar(null, snackbarData, composer, (dirty shl 3) and 112, 1)
            if (!p_2.H()) {
                return
            } else {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        // Arguments of the wrong type throw ClassCastException here, and the third argument is
        // converted from Number to Int.
        content(o as I0_2, o1 as m_2, (o2 as Number).toInt())
        return Unit
    }
}
