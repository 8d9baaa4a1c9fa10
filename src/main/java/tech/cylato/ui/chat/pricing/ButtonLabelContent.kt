/*
 * Renders a fixed button label: the ResourceIds.buttonLabel string drawn by d1_2.b at size 16,
 * with weight E_2.c.m() and the theme text style from V_2. PriceSheetSingletons wraps this object
 * as purchaseButtonLambda under key -1774303747, which is the same key passed to p_2.Q here.
 * PurchaseButtonContent makes the same d1_2.b call but takes its text from its caller.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import Q.g_2
import X.w_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.material3.V_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.text.font.E_2
import app.common.ResourceIds

internal object ButtonLabelContent : n_2<s0_2, m_2, Int, kotlin.Unit> {
    override fun invoke(button: s0_2, composer: m_2, changed: Int) {
        // When changed masked with 0x11 equals 0x10 and composer.h() returns true, only
        // composer.I() runs and no text is drawn; any other combination takes the drawing branch.
        if (changed and 0x11 == 0x10 && composer.h()) {
            composer.I()
        } else {
            if (p_2.H()) {
                p_2.Q(
                    -1774303747,
                    changed,
                    -1,
                    "tech.cylato.ui.chat.pricing.ComposableSingletons\$PriceSheetKt.lambda-5.<anonymous> (PriceSheet.kt:589)"
                )
            }
            d1_2.b(
                g_2.a(ResourceIds.buttonLabel, composer, 0),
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
