/*
 * Same empty body as EmptyLambda apart from its trace key and label. It opens and closes a trace
 * section when allowed to run, otherwise it calls p1.I(). DialogComposables exposes it as
 * emptyLambdaB.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object EmptyLambdaB : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Only a p2 whose low two bits are 2 leads to h() being checked. Values such as 1 or 3 run
        // the empty body at once.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1249614390, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-14.<anonymous> (Dialogs.kt:183)",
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
