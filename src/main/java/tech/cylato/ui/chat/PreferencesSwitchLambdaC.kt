/*
 * Draws settingsContent with a null first argument, exactly as PreferencesSwitchLambda does, but
 * under its own trace key. It is the content TitleLambdaB passes to ResponsiveDialog through
 * preferencesSwitchLambdaC.
 */
package tech.cylato.ui.chat

import H5.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import tech.cylato.ui.preferences.settingsContent

object PreferencesSwitchLambdaC : n_2<Boolean, Composer, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) {
        // The 0x11 mask tests bits 0 and 4. For example, p3 = 16 leaves the choice to h(), while
        // p3 = 1 draws the settings at once.
        if (p3 and 0x11 != 16 || !p2.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1881901522, p3, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-7.<anonymous> (Dialogs.kt:94)",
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
