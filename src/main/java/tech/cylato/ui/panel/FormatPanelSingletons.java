/*
 * Holds two composable lambdas built once at class load and handed out through the shared INSTANCE
 * and two getters. formatTitle draws a text, fetched by g_2.a from ResourceIds.formatTitle,
 * through d1_2.b with a U_2 style. feedbackContent only calls ColorPanel.ColorPanelContent. Both
 * lambdas use the same flag check on their int argument to decide between drawing and calling
 * composer.I(). Their drawing is wrapped in p_2.Q and p_2.P calls when p_2.H() returns true.
 */
package tech.cylato.ui.panel;

import Q.g_2;

import X.w_2;

import androidx.compose.material3.d1_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.text.U_2;
import androidx.compose.ui.text.font.E_2;
import androidx.compose.ui.text.style.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.common.ResourceIds;

public final class FormatPanelSingletons {
public static final FormatPanelSingletons INSTANCE = new FormatPanelSingletons();
// Title text of the format panel
private static Function2 formatTitle = androidx.compose.runtime.internal.c_2.c(-764016804, false, new Function2<m_2, Integer, Unit>() {
    // The boxed overload unwraps the Integer and forwards to the int version, then returns Unit.a
    // as Function2 requires.
    @Override
    public Unit invoke(m_2 composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.a;
    }

    public final void invoke(m_2 composer, int i) {
        // The body is skipped only when the low two bits of i equal 2 and composer.h() is true. In
        // that case only composer.I() runs. For example, i=2 with h() true goes straight to I(),
        // while i=0 always draws the text.
        if ((i & 3) != 2 || !composer.h()) {
            if (p_2.H()) {
                p_2.Q(-764016804, i, -1, "tech.cylato.ui.panel.ComposableSingletons$FormatPanelKt.lambda-1.<anonymous> (FormatPanel.kt:76)");
            }
            d1_2.b(g_2.a(ResourceIds.formatTitle, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, new U_2(0L, w_2.g(20), new E_2(590), null, null, null, null, 0L, null, null, null, 0L, null, null, null, j_2.b.a(), 0, w_2.g(25), null, null, null, 0, 0, null, 16613369, null), composer, 0, 0, 65534);
            if (p_2.H()) {
                p_2.P();
                return;
            }
            return;
        }
        composer.I();
    }
});
/**
 * Built with the same false flag as formatTitle but under key -811746369. Its body passes this
 * composer and 0 straight to ColorPanel.ColorPanelContent.
 */
private static Function2 feedbackContent = androidx.compose.runtime.internal.c_2.c(-811746369, false, new Function2<m_2, Integer, Unit>() {
    @Override
    public Unit invoke(m_2 composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.a;
    }

    public final void invoke(m_2 composer, int i) {
        // Same check as formatTitle: draw unless (i & 3) == 2 and composer.h() is true.
        if ((i & 3) != 2 || !composer.h()) {
            if (p_2.H()) {
                p_2.Q(-811746369, i, -1, "tech.cylato.ui.panel.ComposableSingletons$FormatPanelKt.lambda-2.<anonymous> (FormatPanel.kt:196)");
            }
            ColorPanel.ColorPanelContent(composer, 0);
            if (p_2.H()) {
                p_2.P();
                return;
            }
            return;
        }
        composer.I();
    }
});

    /**
     * Each call returns the one instance stored at class initialisation, so repeated calls hand
     * back the same lambda object.
     */
    public final Function2 getFormatTitle() {
        return formatTitle;
    }

    public final Function2 getFeedbackContent() {
        return feedbackContent;
    }
}
