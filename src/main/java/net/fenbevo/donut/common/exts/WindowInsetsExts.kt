package net.fenbevo.donut.common.exts

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.Modifier

/**
 * Pads by [insets] on the top and both sides, leaving the bottom to the content (the keyboard padding follows it).
 */
fun Modifier.windowInsetsPaddingWithoutBottom(insets: WindowInsets): Modifier =
    windowInsetsPadding(insets.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top))
