/*
 * Lambda body with an r_2 receiver that builds one container holding the
 * ResourceIds.blockHeaderText label. It uses the same steps as PlanHeaderLambda: a measure policy
 * from layout i_2.h, then the key hash, local map and materialized modifier set through F1_2.c,
 * and composer.s() after the child.
 */
package tech.cylato.ui.preferences

import H5.n_2
import X.h_2
import X.w_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.c_2
import androidx.compose.ui.i_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.text.font.E_2
import app.common.ResourceIds

internal object RowLambda : n_2<r_2, m_2, Int, Unit> {
    override fun invoke(
        preferenceBlock: r_2,
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 0x10 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-653160496, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-13.<anonymous> (PreferencesScreen.kt:560)")
        }
        // The container modifier starts at i_2.a_5, takes 48 through h_2.k and u0_2.i, and then
        // passes through u0_2.h; materializedModifier below is built from it.
        val boxModifier = u0_2.h(u0_2.i(i_2.a_5, h_2.k(48)), 0.0f, 1, null)
        val alignment = c_2.a.e()
        val measurePolicy = androidx.compose.foundation.layout.i_2.h(alignment, false)
        val compositeKeyHash = j_2.a(composer, 0)
        val localMap = composer.o()
        val materializedModifier = androidx.compose.ui.h_2.e(composer, boxModifier)
        val factory = g_2.m.a()
        if (composer.i() == null) {
            j_2.c()
        }
        composer.E()
        if (composer.e()) {
            composer.H(factory)
        } else {
            composer.p()
        }
        val updater = F1_2.a(composer)
        F1_2.c(updater, measurePolicy, g_2.m.c())
        F1_2.c(updater, localMap, g_2.m.e())
        val block = g_2.m.b()
        // Example: a value of 7 from updater.z() against a compositeKeyHash of 9 stores 9 and
        // calls l with block, even when updater.e() is false.
        if (updater.e() || updater.z() != compositeKeyHash) {
            updater.q(compositeKeyHash)
            updater.l(compositeKeyHash, block)
        }
        F1_2.c(updater, materializedModifier, g_2.m.d())
        val boxScope = l_2.a
        // Compared with PlanHeaderLambda's text, the third argument is 0L instead of a palette
        // color, and the fourth is w_2.g(16) instead of w_2.g(26).
        d1_2.b(Q.g_2.a(ResourceIds.blockHeaderText, composer, 0), null, 0L, w_2.g(16), null, E_2.c.l(), null, 0L, null, null, w_2.g(22), 0, false, 0, 0, null, null, composer, 199680, 6, 130006)
        composer.s()
        if (p_2.H()) {
            p_2.P()
        }
    }
}
