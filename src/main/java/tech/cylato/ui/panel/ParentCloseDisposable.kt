/*
 * Effect result that detaches the listener from its panel host when the effect leaves composition.
 */
package tech.cylato.ui.panel

import androidx.compose.runtime.DisposableEffectResult

internal class ParentCloseDisposable(
    private val dispatcher: PanelHost,
    private val listener: ParentCloseListener,
) : DisposableEffectResult {
    override fun dispose() {
        dispatcher.detach(listener)
    }
}
