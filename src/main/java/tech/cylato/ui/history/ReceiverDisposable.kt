/*
 * Disposable-effect result that unregisters the history refresh receiver from its context when the
 * effect is disposed.
 */
package tech.cylato.ui.history

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

class ReceiverDisposable(
    private val context: Context,
    private val receiver: HistoryRefreshReceiver,
) : DisposableEffectResult {
    override fun dispose() {
        context.unregisterReceiver(receiver)
    }
}
