/*
 * Builds a ResponsiveDialog with the literal string "Title" as its first argument and 0.0f where
 * TextButtonLambda passes pricingPadding. It adds a no-op close callback and passes
 * preferencesToggleLambda, which draws settingsContent, as content. TitleLambdaB and
 * TitleTextLambda differ from it only in their keys, their trace label and which settings lambda
 * they pass.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object TitleLambda : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // p2 = 2 leaves the choice to h(), while p2 = 0, 1 or 3 draws the dialog directly.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1710178586, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-6.<anonymous> (Dialogs.kt:82)",
                )
            }
            // no-op close callback, remembered across recompositions
            p1.S(-1628147758)
            var onClose = p1.z()
            // A Composer.Empty result from z() makes a fresh empty lambda, which is handed to q.
            // Otherwise the value from z() becomes the callback.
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
                DialogComposables.preferencesToggleLambda,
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
