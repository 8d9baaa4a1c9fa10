package tech.cylato.ui.preferences

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/**
 * General Settings: Switch Content
 */
internal fun GeneralSwitchContent(
    viewModel: PreferencesViewModel
): @Composable RowScope.() -> Unit = {
    val checked = viewModel.isWebAccessEnabled()
    Switch(
        checked = checked,
        onCheckedChange = { v -> viewModel.persistDarkMode(v) }
    )
}
