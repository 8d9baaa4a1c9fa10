/*
 * Returns the subtitle for a duration tab: a string for tab index 1 and null for any other index.
 * The string is resolved inside a composer group that S opens and M closes, using the same key
 * 860886549 as the trace call.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import Q.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds

internal object DurationTabSubtitle : n_2<Int, m_2, Int, String?> {
    override fun invoke(tabIndex: Int, composer: m_2, changed: Int): String? {
        composer.S(860886549)
        if (p_2.H()) {
            p_2.Q(
                860886549,
                changed,
                -1,
                "tech.cylato.ui.chat.pricing.DurationTabs.<anonymous> (PriceSheet.kt:237)"
            )
        }
        // The string is always resolved; only the second tab shows it
        var subtitle: String? = g_2.a(
            ResourceIds.secondDurationTabSubtitle,
            composer,
            0
        )
        // Example: tabIndex 1 keeps the resolved string, while 0 or 2 returns null.
        if (tabIndex != 1) {
            subtitle = null
        }
        if (p_2.H()) {
            p_2.P()
        }
        composer.M()
        return subtitle
    }
}
