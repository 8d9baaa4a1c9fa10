/*
 * Lambda body with an s0_2 receiver and no content. As placeholderCellLambda, it is the content
 * that SettingsCellLambda passes to showPreferenceCell, so the slot it fills receives nothing.
 */
package tech.cylato.ui.preferences

import H5.n_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object PlaceholderCellLambda : n_2<s0_2, m_2, Int, Unit> {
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
            p_2.Q(333282441, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-8.<anonymous> (PreferencesScreen.kt:530)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }
}
