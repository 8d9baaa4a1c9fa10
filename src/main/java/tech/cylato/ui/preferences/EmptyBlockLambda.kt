/*
 * Lambda body with an s0_2 receiver that composes no content: after the skip check it only makes
 * the guarded p_2.Q and p_2.P calls. PreferencesScreenComposables wraps it as emptyBlockLambda
 * under the same key, 1358675882.
 */
package tech.cylato.ui.preferences

import H5.n_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2

internal object EmptyBlockLambda : n_2<s0_2, m_2, Int, Unit> {
    override fun invoke(
        scope: s0_2,
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(1358675882, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-7.<anonymous> (PreferencesScreen.kt:463)")
        }
        if (p_2.H()) {
            p_2.P()
        }
    }
}
