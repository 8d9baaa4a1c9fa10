/*
 * Lambda body with no receiver that shows ResourceIds.preferencesTitle through d1_2.b; it is
 * exposed as PreferencesScreenComposables.titleTextLambda.
 */
package tech.cylato.ui.preferences

import Q.g_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds
import kotlin.jvm.functions.Function2

internal object TitleTextLambda : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Example: changed = 0x6 masks to 0x2, so composer.h() decides; 0x1 or 0x3 never returns
        // early here.
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-1214248776, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-1.<anonymous> (PreferencesScreen.kt:104)")
        }
        d1_2.b(g_2.a(ResourceIds.preferencesTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
