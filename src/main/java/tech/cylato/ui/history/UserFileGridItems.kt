package tech.cylato.ui.history

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import kotlin.Unit
import tech.cylato.api.server.UserFile

internal class UserFileGridItems(
    private val files: List<UserFile>,
    private val isListView: Boolean,
    private val isMenuOpen: Boolean,
    private val onAction: (UserFile, Any) -> Unit,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    fun drawItem(provider: LazyGridItemScope, index: Int, composer: Composer, i: Int) {
        var changedFlags = i
        if ((i and 6) == 0) {
            changedFlags = i or if (composer.changed(provider)) 4 else 2
        }
        // index gets its own pair of change bits (32 changed, 16 unchanged), separate from the
        // scope's pair.
        if ((i and 48) == 0) {
            changedFlags = changedFlags or if (composer.changed(index)) 32 else 16
        }

        // Skipping requires both scope and index to be unchanged.
        if ((changedFlags and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2044232934, changedFlags, -1, "tech.cylato.ui.history.HistoryContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistoryScreen.kt:325)")
        }

        // index must fall within files. An out-of-range index throws here.
        val file = files[index]

        // The list and grid branches use different group keys, so switching layout replaces the
        // item's slots instead of reusing them.
        if (isListView) {
            composer.startReplaceableGroup(-1148353308)
            showHistoryListItem(
                scope = provider,
                file = file,
                isMenuOpen = isMenuOpen,
                onAction = onAction,
                composer = composer,
                changed = (UserFile.`$stable` shl 3) or (changedFlags and 14)
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1148228440)
            showHistoryItem(
                scope = provider,
                file = file,
                isMenuOpen = isMenuOpen,
                onAction = onAction,
                composer = composer,
                changed = (UserFile.`$stable` shl 3) or (changedFlags and 14)
            )
            composer.endReplaceableGroup()
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(p1: LazyGridItemScope, p2: Int, p3: Composer, p4: Int) {
        drawItem(p1, p2, p3, p4)
    }
}
