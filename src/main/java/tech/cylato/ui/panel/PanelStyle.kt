package tech.cylato.ui.panel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A bottom panel's width: the full width, at most 600dp when [limitWidth]. */
fun Modifier.applyPanelStyle(limitWidth: Boolean): Modifier =
    (if (limitWidth) widthIn(max = 600.dp) else this).fillMaxWidth()
