/*
 * Composable body with no data argument that calls InvalidFileScreen with a null first argument
 * and a last argument of 1, unless the skip check ends the call early.
 */
package tech.cylato.ui;

import androidx.compose.runtime.m_2;
import androidx.compose.runtime.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class InvalidFileLambda2 implements Function2 {
    public static final InvalidFileLambda2 INSTANCE = new InvalidFileLambda2();

    InvalidFileLambda2() {
    }

    public final void invoke(m_2 composer, int changed) {
        // When changed & 3 equals 2 (for example, changed 2 or 6) and h() is true, I() is called
        // and the screen is not drawn.
        if ((changed & 3) == 2 && composer.h()) {
            composer.I();
            return;
        }
        if (p_2.H()) {
            p_2.Q(2064199510, changed, -1, "tech.cylato.ui.ComposableSingletons$InvalidFileScreenKt.lambda-2.<anonymous> (InvalidFileScreen.kt:68)");
        }
        // Unlike InvalidFileLambda1, this passes null with 0 and 1 as the last two arguments.
        InvalidFileScreenKt.InvalidFileScreen(null, composer, 0, 1);
        if (p_2.H()) {
            p_2.P();
        }
    }

    @Override
    public Object invoke(Object arg1, Object arg2) {
        // Unboxes the generic arguments and always returns Unit.a.
        invoke((m_2) arg1, ((Number) arg2).intValue());
        return Unit.a;
    }
}
