/*
 * Supplies the composable bodies behind the credit button. lambda1 wraps CreditButtonContent,
 * which lays out a themed, padded row holding the credit icon and the remaining wallet balance.
 * lambda2 only calls CreditButton. Both are built through c_2.c with a fixed integer key and
 * false. Each body returns early when its changed bits and composer.h() allow it, and wraps its
 * work in p_2.Q and p_2.P only while p_2.H() is true. The balance is read from CreditsManager each
 * time the body runs.
 */
package tech.cylato.ui.credits

import android.content.Context
import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.foundation.layout.q0_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.foundation.layout.t0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.draw.f_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import icons.DrawableIds
import labels.StringIds
import lambdas.ButtonContentFunction

@Suppress("unused")
object CreditComposables {
    /**
     * Handed to callers that take a ButtonContentFunction; the key 438751511 is the same one
     * passed to p_2.Q inside Content.
     */
    val lambda1: ButtonContentFunction =
        androidx.compose.runtime.internal.c_2.c(438751511, false, CreditButtonContent)

    private object CreditButtonContent : ButtonContentFunction {
        fun Content(
            buttonScope: s0_2,
            composer: m_2,
            changed: Int
        ) {
            // Skips only when bit 0x10 is set and bit 0x01 is clear: changed = 0x10 skips if
            // composer.h() is true, while 0x11 or 0x00 always runs the body; composer.I() is
            // called on the skip path before returning.
            if ((changed and 0x11) == 0x10 && composer.h()) {
                composer.I()
                return
            }
            if (p_2.H())
                p_2.Q(
                    438751511, changed,
                    -1, "tech.cylato.ui.credits.ComposableSingletons\$CreditKt.lambda-1.<anonymous> (Credit.kt:54)"
                )
            val companion = androidx.compose.ui.i_2.a_5
            val theme = V_2.a
            val themeKey = V_2.b
            // Chains three theme lookups: f_2.a applies b(...).c() to the companion, e_2.c adds
            // a(...).L() with that same value, and the outer f adds X.h_2.k(1f), a(...).E() and
            // b(...).c() once more.
            val modifier = androidx.compose.foundation.i_2
                .f(
                    e_2.c(
                        f_2.a(
                            companion,
                            theme.b(composer, themeKey)
                                .c()
                        ),
                        theme
                            .a(composer, themeKey)
                            .L(),
                        theme
                            .b(composer, themeKey)
                            .c()
                    ),
                    X.h_2
                        .k(1f),
                    theme
                        .a(composer, themeKey)
                        .E(),
                    theme
                        .b(composer, themeKey)
                        .c()
                )
            val horizontalPadding = X.h_2.k(8f)
            val f = 4f
            // Pads with horizontalPadding (8) and f (4); f is reused as the spacing passed to
            // measurePolicy, so changing it moves both.
            val paddedModifier = f0_2.j(modifier, horizontalPadding, X.h_2.k(f))
            val verticalAlignment = androidx.compose.ui.c_2.a.i()
            val measurePolicy = q0_2.b(
                androidx.compose.foundation.layout.e_2.a.n(X.h_2.k(f)),
                verticalAlignment,
                composer,
                54
            )
            // Row layout node emitted by hand
            val compositeKeyHash = j_2.a(composer, 0)
            val localMap = composer.o()
            val materialized = androidx.compose.ui.h_2.e(composer, paddedModifier)
            val nodeCompanion = androidx.compose.ui.node.g_2.m
            val factory = nodeCompanion.a()
            if (composer.i() == null) {
                j_2.c()
            }
            // Order matters: the node is opened here, then created from factory when composer.e()
            // is true or reused through composer.p(), and every F1_2.c update below must run
            // before composer.s() closes it.
            composer.E()
            if (composer.e()) {
                composer.H(factory)
            } else {
                composer.p()
            }
            val updater = F1_2.a(composer)
            F1_2.c(updater, measurePolicy, nodeCompanion.c())
            F1_2.c(updater, localMap, nodeCompanion.e())
            val setCompositeKeyHash = nodeCompanion.b()
            // The composite key hash is written only when updater.e() is true or the stored value
            // differs, so an unchanged hash triggers no update.
            if (updater.e() || updater.z() != compositeKeyHash) {
                updater.q(compositeKeyHash)
                updater.l(compositeKeyHash, setCompositeKeyHash)
            }
            F1_2.c(updater, materialized, nodeCompanion.d())
            val rowScope = t0_2.a
            T_2.a(
                Q.c_2.c(DrawableIds.creditIcon, composer, 0),
                Q.g_2.a(StringIds.creditIconDescription, composer, 0),
                null,
                0L,
                composer,
                0,
                12
            )
            val context = composer.m(AndroidCompositionLocals_androidKt.g()) as Context
            val locale = context.resources.getConfiguration().locales[0]
            // Shows walletAvailable minus walletUsed to one decimal in the first configured
            // locale, e.g. 10.0 - 2.5 gives "7.5", or "7,5" in a locale that uses a decimal comma.
            val text = String.format(locale, "%.1f", CreditsManager.walletAvailable - CreditsManager.walletUsed)
            d1_2.b(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
            // Closes the node opened by composer.E(); the icon and text are emitted between the
            // two calls.
            composer.s()
            if (p_2.H())
                p_2.P()
        }

        override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
            // Each cast throws if its argument is not of that type; p3 may be any Number and is
            // truncated by toInt.
            Content(p1 as s0_2, p2 as m_2, (p3 as Number).toInt())
            return Unit
        }
    }

    private val lambda2 = androidx.compose.runtime.internal.c_2.c(
        -245515821, false,
        object : Function2<m_2, Int, Unit> {
            override fun invoke(composer: m_2, changed: Int) {
                // Skips when the low two bits equal 2 and composer.h() is true: changed = 2 can
                // skip, but 3 or 0 always run.
                if ((changed and 0x3) == 0x2 && composer.h()) {
                    composer.I()
                    return
                }
                if (p_2.H())
                    p_2.Q(
                        -245515821,
                        changed,
                        -1,
                        "tech.cylato.ui.credits.ComposableSingletons\$CreditKt.lambda-2.<anonymous> (Credit.kt:83)",
                    )
                CreditButton(null, composer, 0, 1)
                if (p_2.H()) p_2.P()
            }
        },
    )
}
