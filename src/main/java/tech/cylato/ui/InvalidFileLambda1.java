/*
 * Composable body taking a String that calls InvalidFileScreen with it when non-null, and
 * InvalidFileScreenComposables wraps the shared instance. invoke unboxes the three generic
 * arguments, calls Content and returns Unit.
 */
package tech.cylato.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;

import kotlin.Unit;

final class InvalidFileLambda1 implements H5.n_2 {
    public static final InvalidFileLambda1 INSTANCE = new InvalidFileLambda1();

    InvalidFileLambda1() {
    }

    public final void Content(String it, m_2 composer, int changed) {
        // When the 2 and 4 bits of changed are both clear, they are filled from composer.R(it): 4
        // if it returns true, else 2.
        if ((changed & 6) == 0) {
            changed |= composer.R(it) ? 4 : 2;
        }
        // For example, changed 16 with R false becomes 18, and 18 & 19 is 18, so if h() is also
        // true, I() is called and nothing is drawn.
        if ((changed & 19) == 18 && composer.h()) {
            composer.I();
            return;
        }
        if (p_2.H()) {
            p_2.Q(-1158786087, changed, -1, "tech.cylato.ui.ComposableSingletons$InvalidFileScreenKt.lambda-1.<anonymous> (InvalidFileScreen.kt:33)");
        }
        if (it != null) {
            // Only changed & 14 is passed on, so a null string draws nothing at all.
            InvalidFileScreenKt.InvalidFileScreen(it, composer, (changed & 14) | 0, 0);
        }
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object invoke(Object arg1, Object arg2, Object arg3) {
        Content((String) arg1, (m_2) arg2, ((Number) arg3).intValue());
        Unit unit = Unit.a;
        return unit;
    }
}
