package tech.cylato.ui.preferences

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** The settings root (MapifySettingsScreen.java: the settings list, its sub screens, the dev options dialog). */
@Composable
fun MapifySettingsScreen(onBack: () -> Unit) = MapifySettingsScreen.showContent(onBack, currentComposer, 0)
