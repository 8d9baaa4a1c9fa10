/*
 * Lambda body with no receiver that shows one preference cell titled by
 * ResourceIds.tintedCellTitle and filled by PreferencesScreenComposables.emptyCellLambda;
 * IconLambda passes it, as buttonLambda, to x_2.a.
 */
package tech.cylato.ui.preferences

import Q.g_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import app.common.ResourceIds
import kotlin.jvm.functions.Function2

internal object ButtonLambda : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-807019231, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-11.<anonymous> (PreferencesScreen.kt:540)")
        }
        // Compared with the call in SettingsCellLambda, the third argument here is true, and the
        // content is emptyCellLambda rather than placeholderCellLambda.
        showPreferenceCell(null, g_2.a(ResourceIds.tintedCellTitle, composer, 0), true, false, false, false, null, null, PreferencesScreenComposables.emptyCellLambda, composer, 100663680, 249)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
