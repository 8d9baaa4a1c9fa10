/*
 * Derives the description text color inside a composition. It passes a value read from V_2 to
 * t0_2.n with 0.72 as the first float, within the same composer.S and composer.M bracket that the
 * theme getters use.
 */
package net.fenbevo.donut.common.ui.theme;

import androidx.compose.material3.V_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.graphics.t0_2;

public abstract class TextColorsKt {

    public static final long descriptionTextColor(m_2 composer, int changed) {
        composer.S(1825565847);
        if (p_2.H()) {
            p_2.Q(1825565847, changed, -1, "net.acme.donut.common.ui.theme.descriptionTextColor (ColorTokens.kt:24)");
        }
        long color = t0_2.n(V_2.a.a(composer, V_2.b).B(), 0.72f, 0.0f, 0.0f, 0.0f, 14, null);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return color;
    }
}
