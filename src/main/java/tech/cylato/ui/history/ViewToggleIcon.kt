package tech.cylato.ui.history

import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.Unit
import kotlin.jvm.functions.Function2

internal class ViewToggleIcon(
    private val viewMode: ViewMode,
) : Function2<Composer, Int, Unit> {
    fun drawIcon(composer: Composer, i: Int) {
        // Drawing is skipped only when the low change bits report no new input and the composer
        // allows skipping. The icon depends only on viewMode, which is fixed for each instance.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(244125222, i, -1, "tech.cylato.ui.history.HistoryContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistoryScreen.kt:190)")
        }

        IconKt.Icon(
            painter = Q.c_2.c(viewMode.drawableId, composer, 0),
            contentDescription = Q.g_2.a(viewMode.stringId, composer, 0),
            modifier = null,
            tint = 0L,
            composer = composer,
            changed = 0,
            default = 12
        )

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(p1: Composer, p2: Int) {
        drawIcon(p1, p2)
    }
}
