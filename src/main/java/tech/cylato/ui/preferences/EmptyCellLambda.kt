/*
 * Lambda body with an s0_2 receiver and no content of its own; ButtonLambda passes its wrapped
 * form, PreferencesScreenComposables.emptyCellLambda, as the content argument of
 * showPreferenceCell.
 */
package tech.cylato.ui.preferences

import H5.n_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object EmptyCellLambda : n_2<s0_2, m_2, Int, Unit> {
    override fun invoke(
        preferenceCell: s0_2,
        composer: m_2,
        changed: Int,
    ) {
        // Example: changed = 0x10 masks to 0x10, so composer.h() decides whether to return;
        // changed = 0x11 or 0x01 never returns here.
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(1371441979, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-10.<anonymous> (PreferencesScreen.kt:543)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }
}
