/*
 * Draws the historyText string resource with every text option left at its null or zero value.
 */
package tech.cylato.ui.history

import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import resource.stringResource
import app.common.ResourceIds

internal object HistoryScreenLambda3 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        // When changed & 3 equals 2 and composer.h() returns true, the body is skipped and
        // composer.I() runs instead.
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    1733274369,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$HistoryScreenKt.lambda-3.<anonymous> (HistoryScreen.kt:610)"
                )
            }
            // Only the string is given, and the trailing value 131070 stands for the unset
            // arguments after it.
            d1_2.b(
                stringResource(ResourceIds.historyText, composer, 0),
                null,
                0L,
                0L,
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
                0,
                0,
                131070
            )
            // p_2.P runs only when p_2.H() is true, which matches the condition under which p_2.Q
            // was called above.
            if (!p_2.H()) {
                return
            } else {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
