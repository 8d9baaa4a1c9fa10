/*
 * Draws settingsContent with a null first argument. It serves as the content of the
 * ResponsiveDialog built by TitleTextLambda, which reaches it through
 * DialogComposables.preferencesSwitchLambda.
 */
package tech.cylato.ui.chat

import H5.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import tech.cylato.ui.preferences.settingsContent

object PreferencesSwitchLambda : n_2<Boolean, Composer, Int, Unit> {
    override fun invoke(p1: Boolean, p2: Composer, p3: Int) {
        // Only when p3 has bit 4 set and bit 0 clear, as in p3 = 16, is h() consulted. Values such
        // as 0 or 17 draw the settings content directly.
        if (p3 and 0x11 != 16 || !p2.h()) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1167753356, p3, -1,
                    "tech.cylato.ui.chat.ComposableSingletons\$DialogsKt.lambda-3.<anonymous> (Dialogs.kt:75)",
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
