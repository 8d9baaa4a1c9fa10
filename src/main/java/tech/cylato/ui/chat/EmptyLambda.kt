/*
 * Composable body with no content. When the flags and h() let it run, it only opens and closes a
 * trace section; otherwise it calls p1.I(). DialogComposables exposes it as emptyLambda.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object EmptyLambda : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // For example, p2 = 2 consults h(), while p2 = 0 runs the empty body directly.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    116974754, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-13.<anonymous> (Dialogs.kt:182)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.I()
        }
    }
}
