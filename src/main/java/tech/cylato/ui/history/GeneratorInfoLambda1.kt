/*
 * Draws a DragHandle with every argument left at its null or zero value, or skips drawing when the
 * composer allows it.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object GeneratorInfoLambda1 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and composer.h() returns true;
        // for example, changed = 2 with h() true goes to composer.I() instead.
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    662465504,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$GeneratorInfoKt.lambda-1.<anonymous> (GeneratorInfo.kt:118)"
                )
            }
            DragHandle(null, 0.0f, 0.0f, null, 0L, composer, 0, 31)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
