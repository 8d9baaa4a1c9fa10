/*
 * Draws a credit button only when CreditsManager reports that an upgrade is needed. Clicking opens
 * the paywall through a PaywallLauncher kept in a composer slot, with the credits tab for paid
 * plans and the subscription tab otherwise. CreditButton resolves the modifier default and may
 * skip its body. On both the early-return and normal paths, it registers a restart lambda that
 * calls it again with the same modifier and defaults.
 */
package tech.cylato.ui.credits;

import android.content.Context;

import androidx.compose.foundation.layout.f0_2;
import androidx.compose.foundation.layout.h0_2;
import androidx.compose.material3.l_2;
import androidx.compose.material3.o_2;
import androidx.compose.runtime.M0_2;
import androidx.compose.runtime.Y0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;
import androidx.compose.ui.graphics.t0_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import j8.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import net.fenbevo.donut.common.ui.theme.ExtendsTheme;

import tech.cylato.ui.CreditsTab;
import tech.cylato.ui.PaywallLauncher;

public abstract class CreditButtons {
    public static final void CreditButton(androidx.compose.ui.i_2 modifier, m_2 composer, final int changed, final int defaults) {
        int dirty;
        l_2 colors;
        p.f_2 shape;
        m_2 restartComposer = composer.g(815020807);
        // With the defaults 1 bit set, dirty gains 6. Otherwise, unless changed already fills
        // those bits, 4 or 2 comes from R(modifier).
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.R(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The body runs unless dirty & 3 is 2 and h() is true. For example, changed 0 with
        // defaults 1 gives dirty 6, and 6 & 3 is 2, so that call goes to I() when h() holds.
        if ((dirty & 3) != 2 || !restartComposer.h()) {
            if ((defaults & 1) != 0) {
                // The default replaces the argument only in this branch, and the restart lambdas
                // capture the value resolved here.
                modifier = androidx.compose.ui.i_2.a_5;
            }
            if (p_2.H()) {
                p_2.Q(815020807, dirty, -1, "tech.cylato.ui.credits.CreditButton (Credit.kt:33)");
            }
            // Each of the two y calls here is matched by one of the two Q calls after the lookup.
            restartComposer.y(-1168520582);
            x8.b_2 defaultScope = e_2.k(restartComposer, 0);
            restartComposer.y(855682618);
            boolean invalid = restartComposer.R(null) | restartComposer.R(defaultScope);
            Object cached = restartComposer.z();
            // The launcher is rebuilt only when an R check returns true or the slot holds
            // m_2.a.a(). It is then stored with q, so later passes reuse the same instance.
            if (invalid || cached == m_2.a.a()) {
                cached = x8.b_2.g(defaultScope, Reflection.getOrCreateKotlinClass(PaywallLauncher.class), null, null, 4, null);
                restartComposer.q(cached);
            }
            restartComposer.Q();
            restartComposer.Q();
            final PaywallLauncher paywallLauncher = (PaywallLauncher) cached;
            final Context context = (Context) restartComposer.m(AndroidCompositionLocals_androidKt.g());
            // The button is only shown when an upgrade is needed
            if (!CreditsManager.INSTANCE.getNeedsUpgrade()) {
                if (p_2.H()) {
                    p_2.P();
                }
                // When no upgrade is needed, the trace is closed and a restart lambda is
                // registered before returning, so the later registration and the drawing are both
                // skipped.
                Y0_2 scope = restartComposer.j();
                if (scope != null) {
                    final androidx.compose.ui.i_2 modifier2 = modifier;
                    scope.a(new Function2() {
                        @Override
                        public final Object invoke(Object nextComposer, Object force) {
                            return CreditButtons.CreditButton$lambda$1(modifier2, changed, defaults, (m_2) nextComposer, ((Integer) force).intValue());
                        }
                    });
                    return;
                }
                return;
            }
            // The colors combine t0_2.b.f() with the theme's secondary text color.
            colors = androidx.compose.material3.m_2.a.b(t0_2.b.f(), ExtendsTheme.INSTANCE.getTextSecondary(restartComposer, ExtendsTheme.$stable), 0L, 0L, restartComposer, androidx.compose.material3.m_2.o << 12 | 6, 12);
            shape = p.g_2.f();
            h0_2 padding = f0_2.c(X.h_2.k(4), 0.0f, 2, null);
            restartComposer.S(-747375376);
            // The click lambda is recreated when B flags a new launcher or context, or when the
            // slot holds m_2.a.a(), so a replaced launcher or context is picked up.
            boolean launcherChanged = restartComposer.B(paywallLauncher);
            boolean inputsChanged = launcherChanged | restartComposer.B(context);
            Object cachedClick = restartComposer.z();
            if (inputsChanged || cachedClick == m_2.a.a()) {
                cachedClick = new Function0() {
                    @Override
                    public final Object invoke() {
                        return CreditButtons.CreditButton$lambda$3$lambda$2(paywallLauncher, context);
                    }
                };
                restartComposer.q(cachedClick);
            }
            Function0 onClick = (Function0) cachedClick;
            restartComposer.M();
            // Only the modifier bits move into the callee's flags as (dirty << 3) & 112; for
            // example, dirty 6 gives 48, combined with 0x30c00000.
            o_2.a(onClick, modifier, false, shape, colors, null, null, padding, null, CreditComposables.INSTANCE.getLambda1(), restartComposer, (dirty << 3) & 112 | 0x30c00000, 356);
            if (p_2.H()) {
                p_2.P();
            }
        } else {
            restartComposer.I();
        }
        // Reached after drawing or skipping. The lambda reruns CreditButton with changed | 1
        // passed through M0_2.a and with the same defaults.
        Y0_2 scope2 = restartComposer.j();
        if (scope2 != null) {
            final androidx.compose.ui.i_2 modifier3 = modifier;
            scope2.a(new Function2() {
                @Override
                public final Object invoke(Object nextComposer, Object force) {
                    return CreditButtons.CreditButton$lambda$4(modifier3, changed, defaults, (m_2) nextComposer, ((Integer) force).intValue());
                }
            });
        }
    }

    private static final Unit CreditButton$lambda$1(androidx.compose.ui.i_2 modifier, int changed, int defaults, m_2 composer, int force) {
        CreditButton(modifier, composer, M0_2.a(changed | 1), defaults);
        return Unit.a;
    }

    private static final Unit CreditButton$lambda$3$lambda$2(PaywallLauncher paywallLauncher, Context context) {
        // The source is "credit". For example, isPaidPlan true selects CREDITS and false selects
        // SUBSCRIPTION.
        PaywallLauncher.DefaultImpls.launchPaywall$default(paywallLauncher, context, "credit", CreditsManager.INSTANCE.isPaidPlan() ? CreditsTab.CREDITS : CreditsTab.SUBSCRIPTION, false, null, 24, null);
        return Unit.a;
    }

    private static final Unit CreditButton$lambda$4(androidx.compose.ui.i_2 modifier, int changed, int defaults, m_2 composer, int force) {
        CreditButton(modifier, composer, M0_2.a(changed | 1), defaults);
        return Unit.a;
    }
}
