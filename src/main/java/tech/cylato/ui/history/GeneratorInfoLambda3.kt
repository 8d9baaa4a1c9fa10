/*
 * Renders GeneratorInfoSheetContent and is used as the sheet content that GeneratorInfoLambda4
 * passes to Q0_2.a.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object GeneratorInfoLambda3 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // Same skip rule as the other two-argument lambdas: changed & 3 == 2 together with
        // composer.h() true means nothing is redrawn.
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    -888436280,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$GeneratorInfoKt.lambda-3.<anonymous> (GeneratorInfo.kt:300)"
                )
            }
            GeneratorInfoSheetContent(composer, 0)
            if (p_2.H()) {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
