/*
 * Draws a view-mode toggle button showing the current mode's icon; a tap logs a click event naming
 * the current mode, then flips the view model's mode.
 */
package tech.cylato.ui.history

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.fenbevo.donut.common.utils.AnalyticsEvent

internal class ViewToggleButton(
    private val viewModel: HistoryViewModel,
) : @Composable (ViewMode) -> Unit {
    @Composable
    override fun invoke(viewMode: ViewMode) {
        // Keying remember on viewMode and viewModel keeps the same click lambda across
        // recompositions until either one changes.
        val onClick = remember(viewMode, viewModel) { { onViewModeToggled(viewMode, viewModel) } }
        IconButton(onClick = onClick, content = { ViewToggleIcon(viewMode)() })
    }

    private fun onViewModeToggled(viewMode: ViewMode, viewModel: HistoryViewModel) {
        val telemetryName = when (viewMode) {
            ViewMode.List -> "list_view"
            ViewMode.Grid -> "grid_view"
        }
        // The event records the mode being left, not the new one: tapping in List mode logs
        // "list_view".
        AnalyticsEvent.click_toggle_view_button.track(telemetryName)

        val newMode = when (viewMode) {
            ViewMode.List -> ViewMode.Grid
            ViewMode.Grid -> ViewMode.List
        }
        viewModel.viewMode = newMode
    }
}
