/*
 * Draws WelcomeContent as a four-argument composable body, which DialogComposables wraps as
 * dialogBoxLambda and EmptyActionLambda hands to DialogBox. The flags in p4 decide whether the
 * body runs or p3.I() is called, and bits taken from p4 are passed on to WelcomeContent.
 */
package tech.cylato.ui.chat

import H5.o_2
import androidx.compose.foundation.layout.h0_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import tech.cylato.ui.login.WelcomeContent

object DialogBoxContentLambda : o_2<k_2, h0_2, Composer, Int, Unit> {
    override fun invoke(p1: k_2, p2: h0_2, p3: Composer, p4: Int) {
        var p4 = p4
        // When both 0x30 bits are clear, one of them is set from R(p2): 32 if it returns true,
        // otherwise 16. For example, p4 = 0 becomes 16 or 32.
        if (p4 and 0x30 == 0) {
            p4 = p4 or if (p3.R(p2)) 32 else 16
        }
        // With p4 = 0 this test always passes, since 16 and 0x91 is 16 and 32 and 0x91 is 0. Only
        // values with 0x90 set and bit 0 clear consult h().
        if (p4 and 0x91 != 144 || !p3.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    404066497, p4, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-1.<anonymous> (Dialogs.kt:66)",
                )
            }
            // The fourth argument p4 shr 3 and 0xE moves the p2 bits down, so 16 gives 2 and 32
            // gives 4.
            WelcomeContent(
                p2,
                null,
                p3,
                p4 shr 3 and 0xE,
                2,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p3.I()
        }
    }
}
