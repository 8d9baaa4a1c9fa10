/*
 * Lambda body with an s0_2 receiver that shows ResourceIds.textButtonLabel through d1_2.b, leaving
 * every other argument at 0, 0L, null or false, with a final int of 131070. TitleTextLambda makes
 * the same call with ResourceIds.preferencesTitle.
 */
package tech.cylato.ui.preferences

import H5.n_2
import Q.g_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds

internal object TextButtonLabelLambda : n_2<s0_2, m_2, Int, Unit> {
    override fun invoke(
        textButton: s0_2,
        composer: m_2,
        changed: Int,
    ) {
        // Example: changed = 0x11 or 0x01 never returns early here.
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-745709983, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-4.<anonymous> (PreferencesScreen.kt:229)")
        }
        d1_2.b(g_2.a(ResourceIds.textButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
