/*
 * Builds a layout node by hand that fills its space, has a theme background and centers the
 * empty-state content. The node is set up in a fixed order: the modifier and measure policy are
 * prepared, the node is opened with composer.E, its measure policy, local map, key hash and
 * modifier are set, showEmptyState is drawn inside it, and composer.s closes it.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.layout.l_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.c_2
import androidx.compose.ui.i_2

internal object HistoryScreenLambda4 : Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        if ((changed and 3) != 2 || (!composer.h())) {
            if (p_2.H()) {
                p_2.Q(
                    -25172944,
                    changed,
                    -1,
                    "tech.cylato.ui.history.ComposableSingletons\$HistoryScreenKt.lambda-4.<anonymous> (HistoryScreen.kt:671)"
                )
            }
            val companion = i_2.a_5
            // The fill modifier from u0_2.f is wrapped by e_2.d with the color V_2 gives through
            // L().
            val modifier = androidx.compose.foundation.e_2.d(
                androidx.compose.foundation.layout.u0_2.f(companion, 0.0f, 1, null),
                V_2.a.a(composer, V_2.b).L(),
                null,
                2,
                null
            )
            val alignment = c_2.a
            // The measure policy is built from alignment.o() with false as its second argument.
            val measurePolicy = androidx.compose.foundation.layout.i_2.h(alignment.o(), false)
            val keyHash = androidx.compose.runtime.j_2.a(composer, 0)
            val localMap = composer.o()
            val materialized = androidx.compose.ui.h_2.e(composer, modifier)
            val nodeCompanion = androidx.compose.ui.node.g_2.m
            val factory = nodeCompanion.a()
            // When composer.i() returns null, j_2.c() is called before the node is opened.
            if (composer.i() == null) {
                androidx.compose.runtime.j_2.c()
            }
            composer.E()
            // composer.e() picks the branch: when it is true, H(factory) creates a new node from
            // the factory; otherwise composer.p() is called.
            if (composer.e()) {
                composer.H(factory)
            } else {
                composer.p()
            }
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeCompanion.c())
            F1_2.c(updater, localMap, nodeCompanion.e())
            val setKeyHash = nodeCompanion.b()
            // The key hash is written only when updater.e() is true or the stored value differs
            // from keyHash; for example, on a pass where the key is unchanged and e() is false,
            // nothing is written.
            if (updater.e() || updater.z() != keyHash) {
                updater.q(keyHash)
                updater.l(keyHash, setKeyHash)
            }
            F1_2.c(updater, materialized, nodeCompanion.d())
            // showEmptyState gets a modifier aligned by alignment.e(), and it must run between
            // composer.E and composer.s so that it lands inside this node.
            showEmptyState(l_2.a.a(companion, alignment.e()), composer, 0, 0)
            composer.s()
            if (!p_2.H()) {
                return
            } else {
                p_2.P()
            }
        } else {
            composer.I()
        }
    }
}
