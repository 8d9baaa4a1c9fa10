/*
 * Draws a caller-supplied label with the same d1_2.b arguments as ButtonLabelContent: size 16,
 * weight E_2.c.m() and the theme style from V_2. The two therefore render alike and differ only in
 * where the text comes from. Each instance holds one label, so showing a different label takes a
 * new instance; its trace key is 950317041.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import X.w_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.text.font.E_2

internal class PurchaseButtonContent(private val label: String) : n_2<s0_2, m_2, Int, kotlin.Unit> {
    override fun invoke(button: s0_2, composer: m_2, changed: Int) {
        // This is the same skip test as in ButtonLabelContent: when masked 0x11 equals 0x10 and
        // composer.h() is true, only composer.I() runs.
        if (changed and 0x11 == 0x10 && composer.h()) {
            composer.I()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    950317041,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.pricing.PurchaseButton.<anonymous>.<anonymous> (PriceSheet.kt:660)"
                )
            }
            d1_2.b(
                label,
                null,
                0,
                w_2.g(16),
                null,
                E_2.c.m(),
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                V_2.a.c(composer, V_2.b).a(),
                composer,
                0x30c00,
                0,
                65494
            )
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
