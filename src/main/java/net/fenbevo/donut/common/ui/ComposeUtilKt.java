/*
 * Answers two questions inside a composition. isPortrait compares the height and width in dp of
 * the Configuration read through AndroidCompositionLocals_androidKt.f(), and isLightTheme tests
 * whether v0_2.j of a value read from V_2 exceeds 0.5.
 */
package net.fenbevo.donut.common.ui;

import android.content.res.Configuration;

import androidx.compose.material3.V_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.graphics.v0_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ComposeUtilKt {

    public static final boolean isPortrait(m_2 composer, int changed) {
        composer.S(-1454674273);
        if (p_2.H()) {
            p_2.Q(-1454674273, changed, -1, "net.acme.donut.common.ui.isPortrait (ComposeUtil.kt:8)");
        }
        Configuration configuration = (Configuration) composer.m(AndroidCompositionLocals_androidKt.f());
        // The test is strictly greater, so a square screen such as 400 by 400 dp is not portrait.
        boolean portrait = configuration.screenHeightDp > configuration.screenWidthDp;
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return portrait;
    }

    public static final boolean isLightTheme(m_2 composer, int changed) {
        composer.S(-1743421721);
        if (p_2.H()) {
            p_2.Q(-1743421721, changed, -1, "net.acme.donut.common.ui.isLightTheme (ComposeUtil.kt:13)");
        }
        // A result of exactly 0.5 counts as not light.
        boolean z = v0_2.j(V_2.a.a(composer, V_2.b).L()) > 0.5d;
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return z;
    }
}
