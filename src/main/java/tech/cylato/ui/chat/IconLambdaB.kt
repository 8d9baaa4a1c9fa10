/*
 * Draws the same material3 Icon as IconLambda: its image comes from c_2.c on Drawables.dialogIcon
 * and its content description from g_2.a on Strings.iconDescription. Only the trace key and label
 * differ, and DialogComposables exposes it as iconLambdaB.
 */
package tech.cylato.ui.chat

import Q.c_2
import Q.g_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import res.Drawables
import res.Strings

object IconLambdaB : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // When the low two bits of p2 are 2, as in p2 = 2, h() decides whether the icon is drawn.
        // Any other low-bit value draws it directly.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -940910042, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-15.<anonymous> (Dialogs.kt:277)",
                )
            }
            Icon(
                c_2.c(
                    Drawables.dialogIcon,
                    p1,
                    0,
                ),
                g_2.a(
                    Strings.iconDescription,
                    p1,
                    0,
                ),
                null,
                0L,
                p1,
                0,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.I()
        }
    }
}
