/*
 * Supplies seven highlight colors, each chosen between a light-theme and a dark-theme literal.
 * Every getter reads AppUiModeKt.isLightTheme through the composer it is given, and it brackets
 * that work between composer.S with its own fixed key and composer.M. The p_2.Q and p_2.P calls
 * run only when p_2.H() returns true, and the same check guards both of them.
 */
package net.fenbevo.donut.common.ui.theme;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.graphics.v0_2;

import net.fenbevo.donut.common.ui.AppUiModeKt;

/**
 * Stateless singleton. Colors are recomputed on each call rather than cached, so a change in
 * isLightTheme shows up on the next call.
 */
public final class PromptHighlightColor {
    public static final PromptHighlightColor instance = new PromptHighlightColor();
    public static final int stable = 0;

    private PromptHighlightColor() {
    }


    /**
     * The int argument is forwarded only to p_2.Q as its second argument, and the color itself
     * does not depend on it.
     */
    public final long getColorAudio(m_2 composer, int i) {
        composer.S(-21226171);
        if (p_2.H()) {
            p_2.Q(-21226171, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorAudio> (Color.kt:107)");
        }
        // The first literal is used when isLightTheme is true and the second otherwise. The chosen
        // literal passes through v0_2.d, and that result is returned.
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4294100188L : 4291996351L);
        if (p_2.H()) {
            p_2.P();
        }
        // Runs on both paths of the p_2.H() check, so it always pairs with the composer.S call at
        // the start.
        composer.M();
        return j;
    }


    public final long getColorDocument(m_2 composer, int i) {
        composer.S(225304981);
        if (p_2.H()) {
            p_2.Q(225304981, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorDocument> (Color.kt:92)");
        }
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4294765227L : 4292594580L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return j;
    }


    public final long getColorImage(m_2 composer, int i) {
        composer.S(-294693787);
        if (p_2.H()) {
            p_2.Q(-294693787, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorImage> (Color.kt:104)");
        }
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4294889905L : 4292720025L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return j;
    }


    public final long getColorLongText(m_2 composer, int i) {
        composer.S(544819769);
        if (p_2.H()) {
            p_2.Q(544819769, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorLongText> (Color.kt:95)");
        }
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4292079033L : 4290236064L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return j;
    }


    public final long getColorPrompt(m_2 composer, int i) {
        composer.S(938176707);
        if (p_2.H()) {
            p_2.Q(938176707, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorPrompt> (Color.kt:89)");
        }
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4289845243L : 4288265178L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return j;
    }


    public final long getColorWebsite(m_2 composer, int i) {
        composer.S(1712930149);
        if (p_2.H()) {
            p_2.Q(1712930149, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorWebsite> (Color.kt:98)");
        }
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4292919533L : 4291012558L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return j;
    }


    public final long getColorYoutube(m_2 composer, int i) {
        composer.S(-45944731);
        if (p_2.H()) {
            p_2.Q(-45944731, i, -1, "net.fenbevo.donut.common.ui.theme.PromptHighlightColor.<get-colorYoutube> (Color.kt:101)");
        }
        long j = v0_2.d(AppUiModeKt.isLightTheme(composer, 0) ? 4294359995L : 4292256418L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return j;
    }
}
