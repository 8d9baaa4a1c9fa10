/*
 * Groups a layout's paddings, alignments, dialogue modifier and collapsibility flag into one value
 * with data-class equality and copy.
 */
package tech.cylato.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

data class LayoutInfo(
    val boxPaddingValues: PaddingValues,
    val mapPaddingValues: PaddingValues,
    val floatingToolbarAlignment: Alignment,
    val dialogueModifier: Modifier,
    val dialogueAlignment: Alignment,
    val isCollapsable: Boolean,
)
