/*
 * Lambda body with no receiver that sets up one container holding a header image and a
 * plan-dependent text. It takes a measure policy from layout i_2.h with c_2.a.e() alignment and
 * reads the key hash, local map and materialized modifier before composer.E(). It then sets these
 * through F1_2.c with matching g_2.m getters, and composer.s() follows both children.
 */
package tech.cylato.ui.preferences

import X.w_2
import adapters.DrawableIds
import androidx.compose.foundation.Q_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.c_2
import androidx.compose.ui.h_2
import androidx.compose.ui.i_2
import androidx.compose.ui.layout.k_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.text.font.E_2
import kotlin.jvm.functions.Function2
import net.fenbevo.donut.common.ui.theme.ColorPalette
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.credits.CreditsManager
import app.common.ResourceIds

internal object PlanHeaderLambda : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 0x3) == 0x2 && composer.h()) {
            composer.I()
            return
        }
        if (p_2.H()) {
            p_2.Q(-952614032, changed, -1, "tech.cylato.ui.preferences.ComposableSingletons\$PreferencesScreenKt.lambda-6.<anonymous> (PreferencesScreen.kt:424)")
        }
        val alignment = c_2.a.e()
        val modifier = i_2.a_5
        val measurePolicy = androidx.compose.foundation.layout.i_2.h(alignment, false)
        val currentCompositeKeyHash = j_2.a(composer, 0x0)
        val localMap = composer.o()
        val materializeModifier = h_2.e(composer, modifier)
        val factory = g_2.m.a()
        if (composer.i() == null) {
            j_2.c()
        }
        composer.E()
        // When composer.e() is true, factory from g_2.m.a() goes to composer.H; otherwise
        // composer.p() runs and factory is not passed.
        if (composer.e()) {
            composer.H(factory)
        } else {
            composer.p()
        }
        val composer1 = F1_2.a(composer)
        F1_2.c(composer1, measurePolicy, g_2.m.c())
        F1_2.c(composer1, localMap, g_2.m.e())
        val block = g_2.m.b()
        // Example: if composer1.z() returns 42, currentCompositeKeyHash is 42 and composer1.e() is
        // false, both q and l are skipped; a differing hash is stored and block runs with it.
        if (composer1.e() || composer1.z() != currentCompositeKeyHash) {
            composer1.q(currentCompositeKeyHash)
            composer1.l(currentCompositeKeyHash, block)
        }
        F1_2.c(composer1, materializeModifier, g_2.m.d())
        val boxScope = l_2.a
        // The image modifier starts from the same i_2.a_5 value, takes 118 through X.h_2.k and
        // u0_2.i, and then passes through u0_2.h.
        Q_2.a(Q.c_2.c(DrawableIds.planHeaderImage, composer, 0), "", u0_2.h(u0_2.i(modifier, X.h_2.k(118)), 0.0f, 1, null), null, k_2.a.a(), 0.0f, null, composer, 25008, 104)
        val model = CreditsManager.privilegeModel
        // Trial picks trialPlanHeader, Starter and Pro share paidPlanHeader, and any other model
        // gives an empty string. Each branch, including the empty one, opens with its own
        // composer.S key and ends with composer.M.
        val headerText = when (model) {
            PrivilegeModel.Trial -> {
                composer.S(1370061975)
                val res = Q.g_2.a(ResourceIds.trialPlanHeader, composer, 0)
                composer.M()
                res
            }

            PrivilegeModel.Starter, PrivilegeModel.Pro -> {
                composer.S(1370065847)
                val res = Q.g_2.a(ResourceIds.paidPlanHeader, composer, 0)
                composer.M()
                res
            }

            else -> {
                composer.S(-477520444)
                composer.M()
                ""
            }
        }
        // The text takes ColorPalette.headerTextColor() as its third argument, w_2.g(26) and
        // w_2.g(22) as its fourth and eleventh, and E_2.c.l() as its sixth.
        d1_2.b(headerText, null, ColorPalette.headerTextColor(), w_2.g(26), null, E_2.c.l(), null, 0L, null, null, w_2.g(22), 0, false, 0, 0, null, null, composer, 199680, 6, 130002)
        composer.s()
        if (p_2.H()) {
            p_2.P()
        }
    }
}
