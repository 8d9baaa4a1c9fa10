/*
 * Builds a ResponsiveDialog with the literal string "Title" first, 0.0f in the sixth slot and a
 * no-op close callback. Its content is preferencesSwitchLambda, which draws settingsContent. Apart
 * from that lambda, the key given to S and the trace key, the call matches TitleLambda and
 * TitleLambdaB.
 */
package tech.cylato.ui.chat

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object TitleTextLambda : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // A p2 of 2 consults h(), while 0, 1 or 3 draw the dialog with no check.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2054779027, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-4.<anonymous> (Dialogs.kt:74)",
                )
            }
            // no-op close callback, remembered across recompositions
            p1.S(-348291216)
            var onClose = p1.z()
            // When z() returns the Composer.Empty sentinel, an empty lambda is made and handed to
            // q. Any other value is reused as the close callback.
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
                DialogComposables.preferencesSwitchLambda,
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
