/*
 * Tells window sizes apart for layout: isTablet goes by the smallest screen width, and isCompact
 * goes by the width size class.
 */
package net.fenbevo.donut.common.ui

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import androidx.compose.ui.platform.LocalConfiguration

/**
 * smallestScreenWidthDp does not change when the device rotates, so the answer stays the same in
 * both orientations; 600dp or more counts as a tablet.
 */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600

/** A phone-width window (compact width size class). */
@Composable
fun isCompact(): Boolean = calculateWindowSizeClass().widthSizeClass == WindowWidthSizeClass.Compact
