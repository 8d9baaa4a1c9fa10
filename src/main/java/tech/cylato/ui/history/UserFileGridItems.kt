/*
 * Supplies one lazy-grid cell of user files: it picks the file at the cell's index and shows it as
 * a list row or a grid tile, sharing menu state and callback.
 */
package tech.cylato.ui.history

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import tech.cylato.api.requester.Metadata
import tech.cylato.api.server.UserFile

internal class UserFileGridItems(
    private val files: List<UserFile>,
    private val isListView: Boolean,
    private val isMenuOpen: Boolean,
    private val onAction: (UserFile, Metadata?) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(provider: LazyGridItemScope, index: Int) {
        // The index must lie within files, or this throws IndexOutOfBoundsException, so the grid's
        // item count has to equal files.size.
        val file = files[index]
        with(provider) {
            if (isListView) {
                showHistoryListItem(file = file, isMenuOpen = isMenuOpen, onAction = onAction)
            } else {
                showHistoryItem(file = file, isMenuOpen = isMenuOpen, onAction = onAction)
            }
        }
    }
}
