/*
 * Draws an icon, a gap and a caption for a text button, in that order. T_2.a draws
 * Icons.textButtonIcon, w0_2.a takes a value of 4, and d1_2.b draws the textButtonLabel string at
 * size 13 with a further value of 20. PriceSheetSingletons holds this object as textButtonLambda
 * under key -2050016265, matching the key given to p_2.Q here.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import Q.c_2
import Q.g_2
import X.h_2
import X.w_2
import adapters.Icons
import androidx.compose.foundation.layout.s0_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.i_2
import androidx.compose.ui.text.font.E_2
import androidx.compose.ui.text.style.j_2
import app.common.ResourceIds

internal object TextButtonContent : n_2<s0_2, m_2, Int, kotlin.Unit> {
    override fun invoke(textButton: s0_2, composer: m_2, changed: Int) {
        if (changed and 0x11 == 0x10 && composer.h()) {
            composer.I()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -2050016265,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.pricing.ComposableSingletons\$PriceSheetKt.lambda-1.<anonymous> (PriceSheet.kt:129)"
                )
            }
            // The icon modifier starts from the base i_2.a_5 with 16; the w0_2.a call below starts
            // from the same base with 4.
            val modifier = u0_2.r(i_2.a_5, h_2.k(16))
            // ResourceIds.textButtonLabel is resolved here for T_2.a and again for the caption, so
            // both always carry the same string.
            T_2.a(
                c_2.c(
                    Icons.textButtonIcon,
                    composer,
                    0
                ), g_2.a(ResourceIds.textButtonLabel, composer, 0), modifier, 0, composer, 0x180, 8)
            w0_2.a(u0_2.v(i_2.a_5, h_2.k(4)), composer, 6)
            // The caption color comes from G() on the V_2 theme value, the same accessor
            // TrialBadgeContent uses in its badge modifier. The caption weight is E_2.c.l() rather
            // than the m() used by the button labels.
            d1_2.b(
                g_2.a(ResourceIds.textButtonLabel, composer, 0),
                null,
                V_2.a.a(
                    composer,
                    V_2.b
                ).G(),
                w_2.g(13),
                null,
                E_2.c.l(),
                null,
                0,
                null,
                j_2.h(j_2.b.a()),
                w_2.g(
                    20
                ),
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0x30c00,
                6,
                129490
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
