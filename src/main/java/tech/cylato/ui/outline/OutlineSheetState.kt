package tech.cylato.ui.outline

import androidx.compose.foundation.lazy.LazyListState

/**
 * Outline state: its id, the root nodes and the list state.
 */
internal data class OutlineSheetState(
    val id: String,
    val roots: List<OutlineNode>,
    val state: LazyListState,
)
