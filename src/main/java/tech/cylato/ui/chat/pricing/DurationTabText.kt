/*
 * Returns the label for a duration tab by resolving one of two resource strings inside a composer
 * group keyed -933298796. S opens the group before the trace calls and M closes it after them.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import Q.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds

internal object DurationTabText : n_2<Int, m_2, Int, String> {
    override fun invoke(tabIndex: Int, composer: m_2, changed: Int): String {
        composer.S(-933298796)
        if (p_2.H()) {
            p_2.Q(
                -933298796,
                changed,
                -1,
                "tech.cylato.ui.chat.pricing.DurationTabs.<anonymous> (PriceSheet.kt:236)"
            )
        }
        // Only index 1 picks secondDurationTab; 0, 2 or a negative index all fall back to
        // firstDurationTab, so the result is never null.
        val text = g_2.a(
            if (tabIndex == 1) ResourceIds.secondDurationTab else ResourceIds.firstDurationTab,
            composer,
            0
        )
        if (p_2.H()) {
            p_2.P()
        }
        composer.M()
        return text
    }
}
