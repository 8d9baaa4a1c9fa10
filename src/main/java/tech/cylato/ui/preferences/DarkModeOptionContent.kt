package tech.cylato.ui.preferences

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import net.fenbevo.donut.common.ui.theme.isDarkModeChecked
import net.fenbevo.donut.common.ui.theme.isDarkModeOptionEnabled

/**
 * Read-only switch shown for a single dark mode option.
 */
internal fun DarkModeOptionContent(mode: Int): @Composable RowScope.() -> Unit = {
    Switch(
        checked = isDarkModeChecked(mode),
        onCheckedChange = null,
        enabled = isDarkModeOptionEnabled(mode)
    )
}
