/*
 * Renders GeneratorInfoSheetContent and is used as the sheet content that GeneratorInfoLambda6
 * passes to Q0_2.a.
 */
package tech.cylato.ui.history

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object GeneratorInfoLambda5 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // The body is skipped only when changed & 3 equals 2 and composer.h() returns true, and
        // composer.I() then runs instead.
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    150605211,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$GeneratorInfoKt.lambda-5.<anonymous> (GeneratorInfo.kt:315)"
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
