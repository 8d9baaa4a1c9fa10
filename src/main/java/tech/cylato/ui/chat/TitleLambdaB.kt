/*
 * Builds a ResponsiveDialog with the literal string "Title" first, 0.0f in the sixth slot and a
 * no-op close callback. It passes preferencesSwitchLambdaC, which draws settingsContent, as
 * content. The arguments match TitleLambda apart from the content lambda, the key given to S and
 * the trace key.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object TitleLambdaB : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Only when the low two bits of p2 are 2 can h() skip the dialog and lead to p1.I(). For
        // example, p2 = 1 always draws.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1298809709, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-8.<anonymous> (Dialogs.kt:93)",
                )
            }
            // no-op close callback, remembered across recompositions
            p1.S(1386964820)
            var onClose = p1.z()
            // If z() yields Composer.Empty, an empty lambda is built and passed to q. Otherwise
            // the value from z() is cast and used directly.
            if (onClose === Composer.Empty) {
                onClose = {}
                p1.q(onClose)
            }
            @Suppress("UNCHECKED_CAST")
            val function = onClose as Function0<Unit>
            p1.M()
            ResponsiveDialog(
                "Title",
                null,
                false,
                null,
                function,
                0.0f,
                null,
                null,
                DialogComposables.preferencesSwitchLambdaC,
                p1,
                100687878,
                238,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.I()
        }
    }
}
