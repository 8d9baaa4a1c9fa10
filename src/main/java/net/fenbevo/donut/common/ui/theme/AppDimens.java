/*
 * Keeps one shared B0_2 made from 4, 6, 12, 16 and 20, each passed through X.h_2.k and then
 * p.g_2.c.
 */
package net.fenbevo.donut.common.ui.theme;

import androidx.compose.material3.B0_2;

public abstract class AppDimens {
    private static final B0_2 dimens = new B0_2(p.g_2.c(X.h_2.k(4)), p.g_2.c(X.h_2.k(6)), p.g_2.c(X.h_2.k(12)), p.g_2.c(X.h_2.k(16)), p.g_2.c(X.h_2.k(20)));

    public static final B0_2 getDimens() {
        return dimens;
    }
}
