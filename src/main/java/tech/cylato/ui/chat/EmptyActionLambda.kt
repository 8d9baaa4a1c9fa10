/*
 * Shows a DialogBox with null as its first argument, a no-op dismiss callback, and dialogBoxLambda
 * as its content, which draws WelcomeContent.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object EmptyActionLambda : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Runs the body unless the low two bits of p2 equal 2 and h() returns true. For example,
        // p2 = 2 consults h(), while p2 = 0, 1 or 3 always draws.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    23945899, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-2.<anonymous> (Dialogs.kt:65)",
                )
            }
            // no-op dismiss callback, remembered across recompositions
            p1.S(931565582)
            var onDismiss = p1.z()
            // When z() returns the Composer.Empty sentinel, an empty lambda is made and handed to
            // q. Any other value from z() is used as the callback unchanged.
            if (onDismiss === Composer.Empty) {
                onDismiss = {}
                p1.q(onDismiss)
            }
            @Suppress("UNCHECKED_CAST")
            val function = onDismiss as Function0<Unit>
            p1.M()
            DialogBox(
                null,
                function,
                DialogComposables.dialogBoxLambda,
                p1,
                432,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.I()
        }
    }
}
