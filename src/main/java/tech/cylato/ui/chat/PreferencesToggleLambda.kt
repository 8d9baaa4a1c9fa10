/*
 * Draws settingsContent with a null first argument under its own trace key. TitleLambda uses it as
 * its ResponsiveDialog content through DialogComposables.preferencesToggleLambda.
 */
package tech.cylato.ui.chat

import H5.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import tech.cylato.ui.preferences.settingsContent

object PreferencesToggleLambda : n_2<Boolean, Composer, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) {
        // Bit 4 set with bit 0 clear, as in p3 = 16, is the only case where h() can skip drawing
        // and lead to p2.I().
        if (p3 and 0x11 != 16 || !p2.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    138370905, p3, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-5.<anonymous> (Dialogs.kt:83)",
                )
            }
            settingsContent(
                null,
                p2,
                0,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p2.I()
        }
    }
}
