/*
 * Composable body with no data argument that calls T_2.a once, passing the value from Q.c_2.c for
 * k7.a_2.p and a color from V_2 copied with alpha 0.68. invoke unboxes the generic arguments and
 * returns Unit.
 */
package tech.cylato.ui;

import androidx.compose.material3.T_2;
import androidx.compose.material3.V_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SnackbarLambda1 implements Function2 {
    public static final SnackbarLambda1 INSTANCE = new SnackbarLambda1();

    SnackbarLambda1() {
    }

    public final void invoke(m_2 composer, int changed) {
        // When changed & 3 is 2 (for example, changed 2) and h() returns true, I() is called and
        // nothing is drawn.
        if ((changed & 3) == 2 && composer.h()) {
            composer.I();
            return;
        }
        if (p_2.H()) {
            p_2.Q(-755058826, changed, -1, "tech.cylato.ui.ComposableSingletons$SnackbarsKt.lambda-1.<anonymous> (Snackbars.kt:167)");
        }
        // Icon tinted with the theme color at reduced alpha
        T_2.a(Q.c_2.c(k7.a_2.p, composer, 0), null, null, androidx.compose.ui.graphics.t0_2.n(V_2.a.a(composer, V_2.b).A(), 0.68f, 0.0f, 0.0f, 0.0f, 14, null), composer, 48, 4);
        // The P call closes the trace only when H() reports it open, mirroring the Q call above.
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Unboxes the composer and the flags, then always returns Unit.a.
        invoke((m_2) arg1, ((Number) arg2).intValue());
        return Unit.a;
    }
}
