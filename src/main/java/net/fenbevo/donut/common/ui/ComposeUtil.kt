package net.fenbevo.donut.common.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Portrait when the screen is strictly taller than wide.
 */
@Composable
fun isPortrait(): Boolean {
    val configuration = LocalConfiguration.current
    return configuration.screenHeightDp > configuration.screenWidthDp
}

/**
 * Light when the theme's background is brighter than half.
 */
@Composable
fun isLightTheme() = MaterialTheme.colorScheme.background.luminance() > 0.5f
