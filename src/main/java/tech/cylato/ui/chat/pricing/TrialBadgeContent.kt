/*
 * Draws a small badge icon only when its Boolean argument is true; for false it emits nothing
 * besides the trace calls. The icon is Icons.badgeIcon tinted with w() from the theme. Its
 * modifier chain is built innermost first: the theme G() color with g_2.f(), then 16, then 2.
 * PriceSheetSingletons holds this object as trialBadgeLambda.
 */
package tech.cylato.ui.chat.pricing

import H5.n_2
import Q.c_2
import X.h_2
import adapters.Icons
import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.p_2
import androidx.compose.ui.i_2
import p.g_2

internal object TrialBadgeContent : n_2<Boolean, m_2, Int, kotlin.Unit> {
    override fun invoke(showBadge: Boolean, composer: m_2, changed: Int) {
        var dirty = changed
        // Record whether the argument changed when the caller left it undetermined
        if (dirty and 6 == 0) {
            // Example: with changed 0 and composer.a returning false, dirty becomes 2; 2 and 0x13
            // is 2, not 0x12, so the body runs. With changed 0x10 and false, dirty becomes 0x12
            // and the skip test can pass. With changed 0x10 and true, dirty becomes 0x14, which
            // masks to 0x10, so the body runs.
            dirty = dirty or (if (composer.a(showBadge)) {
                4
            } else {
                2
            })
        }
        if (dirty and 0x13 == 0x12 && composer.h()) {
            composer.I()
        } else {
            if (p_2.H()) {
                // The merged dirty value, not the raw changed, is what goes to the trace call.
                p_2.Q(
                    1052342263,
                    dirty,
                    -1,
                    "tech.cylato.ui.chat.pricing.ComposableSingletons\$PriceSheetKt.lambda-4.<anonymous> (PriceSheet.kt:428)"
                )
            }
            if (showBadge) {
                T_2.a(
                    c_2.c(
                        Icons.badgeIcon,
                        composer,
                        0
                    ),
                    null,
                    f0_2.i(
                        u0_2.r(
                            e_2.c(
                                i_2.a_5,
                                V_2.a.a(composer, V_2.b).G(),
                                g_2.f()
                            ),
                            h_2.k(
                                16
                            )
                        ),
                        h_2.k(2)
                    ),
                    V_2.a.a(
                        composer,
                        V_2.b
                    ).w(),
                    composer,
                    48,
                    0
                )
            }
            if (p_2.H()) {
                p_2.P()
            }
        }
    }
}
