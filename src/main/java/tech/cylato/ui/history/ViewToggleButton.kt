package tech.cylato.ui.history

import androidx.compose.material3.IconButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import kotlin.Unit
import net.fenbevo.donut.common.utils.AnalyticsEvent

internal class ViewToggleButton(
    private val viewModel: HistoryViewModel,
) : Function3<ViewMode, Composer, Int, Unit> {
    fun showToggleButton(viewMode: ViewMode, composer: Composer, i: Int) {
        var changedFlags = i
        // If the caller gave no change state for viewMode, the composer compares it itself. 4
        // marks it changed and 2 marks it unchanged.
        if ((changedFlags and 6) == 0) {
            changedFlags = (if (composer.changed(viewMode)) 4 else 2) or changedFlags
        }

        // Skip only when viewMode is known to be unchanged and the composer allows skipping.
        if ((changedFlags and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1543159625, changedFlags, -1, "tech.cylato.ui.history.HistoryContent.<anonymous>.<anonymous>.<anonymous> (HistoryScreen.kt:178)")
        }

        // Remembered click handler, recreated when the view mode or the view model changes
        composer.startReplaceableGroup(648608817)
        // The remembered lambda captures viewMode. It must be rebuilt when viewMode changed or a
        // different view model instance arrives. Otherwise a click would toggle away from a stale
        // mode.
        val invalid = ((changedFlags and 14) == 4) or composer.changedInstance(viewModel)
        var onClick = composer.rememberedValue()
        if (invalid || onClick === Composer.Empty) {
            onClick = { onViewModeToggled(viewMode, viewModel) }
            composer.updateRememberedValue(onClick)
        }
        composer.endReplaceableGroup()

        IconButtonKt.IconButton(
            onClick = onClick as () -> Unit,
            modifier = null,
            enabled = false,
            colors = null,
            interactionSource = null,
            content = ComposableLambdaKt.rememberComposableLambda(
                244125222,
                true,
                ViewToggleIcon(viewMode),
                composer,
                54
            ),
            composer = composer,
            changed = 196608,
            default = 30
        )

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(p1: ViewMode, p2: Composer, p3: Int) {
        showToggleButton(p1, p2, p3)
    }

    private fun onViewModeToggled(viewMode: ViewMode, viewModel: HistoryViewModel) {
        // Analytics records the mode shown before the toggle, not the mode being switched to.
        val telemetryName = when (viewMode) {
            ViewMode.List -> "list_view"
            ViewMode.Grid -> "grid_view"
        }
        AnalyticsEvent.click_toggle_view_button.track(telemetryName)

        // Each mode maps to the other. Both `when` expressions must stay exhaustive, so adding a
        // ViewMode value will not compile until both are updated.
        val newMode = when (viewMode) {
            ViewMode.List -> ViewMode.Grid
            ViewMode.Grid -> ViewMode.List
        }
        viewModel.setViewMode(newMode)
    }
}
