/*
 * Lambda body with an s0_2 receiver that shows the string for themeModeLabelRes() through
 * showValueText, followed by DividerHelpers.trailingIndicator with w_2.g(16).
 */
package tech.cylato.ui.preferences

import H5.n_2
import Q.g_2
import X.w_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.ui.navbar.DividerHelpers

internal object SubtitleCellLambda : n_2<s0_2, m_2, Int, Unit> {
    override fun invoke(
        preferenceCell: s0_2,
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-535376382, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-5.<anonymous> (PreferencesScreen.kt:258)")
        }
        // themeModeLabelRes() is read on each pass, so the label follows whatever resource it
        // returns at that time.
        showValueText(g_2.a(themeModeLabelRes(), composer, 0), composer, 0)
        DividerHelpers.trailingIndicator(w_2.g(16), composer, 0x6, 0x0)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
