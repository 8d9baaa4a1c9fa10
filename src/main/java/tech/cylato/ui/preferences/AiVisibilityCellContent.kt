package tech.cylato.ui.preferences

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/**
 * AI Visibility Cell Content
 */
internal fun AiVisibilityCellContent(
    viewModel: PreferencesViewModel,
    enabled: Boolean
): @Composable RowScope.() -> Unit = {
    val checked = viewModel.isWebAccessStored()
    Switch(
        checked = checked,
        onCheckedChange = { v -> viewModel.toggleWebAccess(v) },
        enabled = enabled
    )
}
