package tech.cylato.ui.preferences

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.InitWindow
import tech.cylato.ui.dev.DevScreen

/** The settings root: the settings list, its sub screens and the dev options dialog. */
@Composable
fun MapifySettingsScreen(onBack: () -> Unit) {
    CylatoTheme {
        InitWindow(
            statusBarColor = MaterialTheme.colorScheme.background,
            navigationBarColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.01f),
        )
        settingsContent(onBack)
        showSubScreens()
        DevScreen()
    }
}
