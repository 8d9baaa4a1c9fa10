/*
 * Lambda body that fills the scrollable column receiver with the preferences sections in a fixed
 * order. It starts with a w0_2.a call taking 16 from h_2.k, then shows the account, general, AI
 * feature and about settings and the bottom content, with showBlockDiv between each pair.
 */
package tech.cylato.ui.preferences

import H5.n_2
import X.h_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.i_2

internal object ScrollColumnLambda : n_2<r_2, m_2, Int, Unit> {
    override fun invoke(
        scrollableColumn: r_2,
        composer: m_2,
        changed: Int,
    ) {
        var dirty = changed
        // Records whether the column scope changed since the last composition.
        if ((dirty and 0x6) == 0) {
            dirty = dirty or (if (composer.R(scrollableColumn)) 0x4 else 0x2)
        }
        // Example: changed = 0x10 with composer.R false gives dirty 0x12, which matches, so
        // composer.h() decides. If R is true, dirty 0x14 masks to 0x10 and the body runs.
        if ((dirty and 0x13) == 0x12 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(566593200, dirty, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-2.<anonymous> (PreferencesScreen.kt:108)")
        }
        w0_2.a(u0_2.i(i_2.a_5, h_2.k(16)), composer, 0x6)
        // Only the dirty bits within 0xe go to the sections that take scrollableColumn;
        // showAboutSettings and showBlockDiv get 0.
        showAccountSettings(scrollableColumn, composer, dirty and 0xe)
        showBlockDiv(composer, 0x0)
        showGeneralSettings(scrollableColumn, composer, dirty and 0xe)
        showBlockDiv(composer, 0x0)
        showAiFeatureSettings(scrollableColumn, composer, dirty and 0xe)
        showBlockDiv(composer, 0x0)
        showAboutSettings(composer, 0x0)
        showBlockDiv(composer, 0x0)
        showBottomContent(scrollableColumn, composer, dirty and 0xe)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
