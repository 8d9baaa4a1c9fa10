/*
 * Broadcast receiver that restarts history loading on each broadcast it gets, ignoring the context
 * and intent.
 */
package tech.cylato.ui.history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HistoryRefreshReceiver(
    private val historyViewModel: HistoryViewModel
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        historyViewModel.startLoading()
    }
}
