/*
 * Builds a ResponsiveDialog whose first argument is the string g_2.a returns for
 * Strings.pricingDialogTitle, with pricingPadding in the sixth slot and emptyBooleanLambda as
 * content, so the dialog's content slot draws nothing. Unlike the three title objects, it passes
 * true as the fourth argument, along with a no-op callback as the fifth.
 */
package tech.cylato.ui.chat

import Q.g_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import res.Strings
import tech.cylato.ui.chat.pricing.pricingPadding

object TextButtonLambda : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // As in the other bodies, p2 = 2 consults h(), and any other low-bit value draws the
        // dialog at once.
        if (p2 and 3 != 2 || !p1.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    302999706, p2, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-10.<anonymous> (Dialogs.kt:106)",
                )
            }
            val padding = pricingPadding
            val dialogTitle = g_2.a(
                Strings.pricingDialogTitle,
                p1,
                0,
            )
            val showCloseButton: Boolean? = true
            // no-op close callback, remembered across recompositions
            p1.S(-1084520123)
            var onClose = p1.z()
            // On Composer.Empty a new empty lambda is created and given to q. Any other value
            // returned by z() is used as the close callback unchanged.
            if (onClose === Composer.Empty) {
                onClose = {}
                p1.q(onClose)
            }
            @Suppress("UNCHECKED_CAST")
            val function = onClose as Function0<Unit>
            p1.M()
            ResponsiveDialog(
                dialogTitle,
                null,
                false,
                showCloseButton,
                function,
                padding,
                null,
                null,
                DialogComposables.emptyBooleanLambda,
                p1,
                100887552,
                198,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.I()
        }
    }
}
