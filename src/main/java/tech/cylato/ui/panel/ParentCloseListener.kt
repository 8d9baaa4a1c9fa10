/*
 * Close listener that calls the current onClose callback only while its mutable shouldClose flag
 * is true.
 */
package tech.cylato.ui.panel

import androidx.compose.runtime.State

internal class ParentCloseListener(
    var shouldClose: Boolean,
    private val onCloseState: State<() -> Unit>,
) : PanelCloseListener {
    override fun onClose() {
        if (shouldClose) {
            unwrapOnClose(onCloseState).invoke()
        }
    }
}
