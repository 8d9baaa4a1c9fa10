package tech.cylato.ui.preferences

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import net.fenbevo.donut.common.ui.theme.isDark
import net.fenbevo.donut.common.ui.theme.isDarkEnabled

/**
 * Read-only switch shown for a single dark mode option.
 */
internal fun DarkModeOptionContent(mode: Int): @Composable RowScope.() -> Unit = {
    Switch(
        checked = isDark(mode),
        onCheckedChange = null,
        enabled = isDarkEnabled(mode)
    )
}
