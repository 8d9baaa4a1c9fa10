/*
 * Draws the history button label, read from the historyButtonLabel resource, at a text size of 16
 * sp with other options left unset. invoke unboxes the three untyped arguments and returns Unit,
 * and the button scope is ignored.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import functions.ButtonContentFunction
import resource.stringResource
import app.common.ResourceIds
import units.TextSizes

internal object HistoryScreenLambda2 : ButtonContentFunction {
    fun content(buttonScope: s0_2, composer: m_2, changed: Int) {
        // The body runs unless changed & 17 equals 16 and composer.h() is true; for example,
        // changed = 16 with h() true skips drawing.
        if ((changed and 17) != 16 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    -996913122,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$HistoryScreenKt.lambda-2.<anonymous> (HistoryScreen.kt:355)"
                )
            }
            // TextSizes.sp(16) fills the size slot, and the other nulls and zeros are placeholders
            // marked by the flag values that follow.
            d1_2.b(
                stringResource(ResourceIds.historyButtonLabel, composer, 0),
                null,
                0L,
                TextSizes.sp(16),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3072,
                0,
                131062
            )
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
        // Any argument of another type throws ClassCastException here; the third must be a Number,
        // which is converted to Int.
        content(o as s0_2, o1 as m_2, (o2 as Number).toInt())
        return Unit
    }
}
