/*
 * Lambda body with no receiver that calls settingsContent with a null first argument and 0x1 last;
 * it is held privately as emptySectionLambda and, unlike LoginViewModelLambda, does no view-model
 * lookup before that call.
 */
package tech.cylato.ui.preferences

import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import kotlin.jvm.functions.Function2

internal object EmptySectionLambda : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-2107805868, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-15.<anonymous> (PreferencesScreen.kt:587)")
        }
        settingsContent(null, composer, 0, 0x1)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
