/*
 * Supplies theme-dependent colors to Compose code through the single INSTANCE. Each getter calls
 * ComposeUtilKt.isLightTheme with the same composer and returns one of two values. brandSecondary,
 * textTertiary and textQuaternary come from ColorPalette getters, and the rest from literals
 * passed to v0_2.d. Every getter has the same shape: composer.S with its own fixed key first,
 * p_2.Q and later p_2.P only when p_2.H() is true, and composer.M right before the return, with no
 * return in between.
 */
package net.fenbevo.donut.common.ui.theme;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.graphics.v0_2;

public final class ExtendsTheme {
    /**
     * This is the only instance, since the constructor is private. The class keeps no other state,
     * so each call depends only on the composer passed in.
     */
    public static final ExtendsTheme INSTANCE = new ExtendsTheme();
    public static final int $stable = 0;

    private ExtendsTheme() {
    }

    public final long getBrandSecondary(m_2 composer, int changed) {
        composer.S(-1741596190);
        if (p_2.H()) {
            p_2.Q(-1741596190, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-brandSecondary> (Color.kt:156)");
        }
        // isLightTheme gets 0 as its changed argument. A light scheme yields brandSecondaryLight,
        // and any other scheme yields brandSecondaryLightAlt.
        long brandSecondaryLight = net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? ColorPalette.getBrandSecondaryLight() : ColorPalette.getBrandSecondaryLightAlt();
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return brandSecondaryLight;
    }

    public final long getButtonBorder(m_2 composer, int changed) {
        composer.S(-1638883198);
        if (p_2.H()) {
            p_2.Q(-1638883198, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-buttonBorder> (Color.kt:182)");
        }
        // The light literal matches ColorPalette's lightOutline literal. The dark literal appears
        // only here, so both theme values for the border are edited in this line.
        long color = v0_2.d(net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? 4293191659L : 4281875520L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return color;
    }

    public final long getMaterialAcrylic(m_2 composer, int changed) {
        composer.S(-243010174);
        if (p_2.H()) {
            p_2.Q(-243010174, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-materialAcrylic> (Color.kt:190)");
        }
        // Both values are built in place from literals on each call; nothing is cached between
        // calls or compositions.
        long color = v0_2.d(net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? 3958765303L : 3944686374L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return color;
    }

    public final long getSidebarContainer(m_2 composer, int changed) {
        composer.S(-911892830);
        if (p_2.H()) {
            p_2.Q(-911892830, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-sidebarContainer> (Color.kt:186)");
        }
        long color = v0_2.d(net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? 4294638588L : 4280230694L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return color;
    }

    public final long getSurfaceBrand(m_2 composer, int changed) {
        composer.S(-1468493054);
        if (p_2.H()) {
            p_2.Q(-1468493054, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-surfaceBrand> (Color.kt:159)");
        }
        long color = v0_2.d(net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? 4293652991L : 4278781225L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return color;
    }

    public final long getTextQuaternary(m_2 composer, int changed) {
        composer.S(-1809965662);
        if (p_2.H()) {
            p_2.Q(-1809965662, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-textQuaternary> (Color.kt:168)");
        }
        // Picks between ColorPalette's textQuaternaryDark and textQuaternaryLight from the
        // isLightTheme result.
        long textQuaternaryLight = net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? ColorPalette.getTextQuaternaryDark() : ColorPalette.getTextQuaternaryLight();
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return textQuaternaryLight;
    }

    public final long getTextSecondary(m_2 composer, int changed) {
        composer.S(1482479904);
        if (p_2.H()) {
            p_2.Q(1482479904, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-textSecondary> (Color.kt:162)");
        }
        long color = v0_2.d(net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? 4284047462L : 4290626247L);
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return color;
    }

    public final long getTextTertiary(m_2 composer, int changed) {
        composer.S(406598882);
        if (p_2.H()) {
            p_2.Q(406598882, changed, -1, "net.acme.donut.common.ui.theme.ExtendsTheme.<get-textTertiary> (Color.kt:165)");
        }
        // Picks between ColorPalette's textTertiaryDark and textTertiaryLight from the
        // isLightTheme result, as getTextQuaternary does for its pair.
        long textTertiaryLight = net.fenbevo.donut.common.ui.ComposeUtilKt.isLightTheme(composer, 0) ? ColorPalette.getTextTertiaryDark() : ColorPalette.getTextTertiaryLight();
        if (p_2.H()) {
            p_2.P();
        }
        composer.M();
        return textTertiaryLight;
    }
}
