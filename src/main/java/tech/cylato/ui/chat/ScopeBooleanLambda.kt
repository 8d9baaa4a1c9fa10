/*
 * Four-argument body that draws nothing when it runs, only opening and closing a trace section.
 * DialogComposables exposes it as scopeBooleanLambda.
 */
package tech.cylato.ui.chat

import H5.o_2
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ScopeBooleanLambda : o_2<s0_2, Boolean, Composer, Int, Unit> {
    override fun invoke(p1: s0_2, p2: Boolean, p3: Composer, p4: Int) {
        // The 0x81 mask tests bits 0 and 7: p4 = 128 consults h(), while 0 or 129 run the empty
        // body.
        if (p4 and 0x81 != 128 || !p3.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1609825882, p4, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-12.<anonymous> (Dialogs.kt:177)",
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p3.I()
        }
    }
}
