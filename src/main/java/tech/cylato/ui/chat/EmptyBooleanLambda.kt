/*
 * Takes a Boolean, a Composer and flags, and draws nothing. TextButtonLambda passes it, through
 * emptyBooleanLambda, as the content of its ResponsiveDialog.
 */
package tech.cylato.ui.chat

import H5.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object EmptyBooleanLambda : n_2<Boolean, Composer, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) {
        // The 0x11 mask checks bits 0 and 4: p3 = 16 consults h(), while 0 or 17 skip that check.
        // Either way the body only opens and closes a trace section.
        if (p3 and 0x11 != 16 || !p2.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -963441989, p3, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-9.<anonymous> (Dialogs.kt:112)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p2.I()
        }
    }
}
