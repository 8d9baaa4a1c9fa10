/*
 * Lambda body with an r_2 receiver that reads a value through V_2.a.a(composer, V_2.b).J() and
 * converts it with t0_2.j. It then hands that value, via F_2.a().d, to x_2.a together with
 * buttonLambda, the wrapped ButtonLambda, so the cell is passed in rather than composed directly
 * here.
 */
package tech.cylato.ui.preferences

import H5.n_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.material3.F_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.J0_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.graphics.t0_2

internal object IconLambda : n_2<r_2, m_2, Int, Unit> {
    override fun invoke(
        preferenceBlock: r_2,
        composer: m_2,
        changed: Int,
    ) {
        // Example: changed = 0x30 masks to 0x10 and can return early, while changed = 0x11 always
        // runs the body.
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(1907877985, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-12.<anonymous> (PreferencesScreen.kt:539)")
        }
        // Provides the theme color as content color for the nested cell.
        x_2.a(F_2.a().d(t0_2.j(V_2.a.a(composer, V_2.b).J())), PreferencesScreenComposables.buttonLambda, composer, J0_2.i or 0x30)
        if (p_2.H()) {
            p_2.P()
        }
    }
}
