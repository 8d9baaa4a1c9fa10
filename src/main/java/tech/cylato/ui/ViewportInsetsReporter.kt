/*
 * Tracks two bar heights and sends their sum as viewport insets, serialized to JSON by Gson, to a
 * SnowdanceExecutor under the OnViewportInsetsChanged message. Height changes are sampled every
 * 100 ms and deduplicated in insetsFlow. collectInsets must be called to start forwarding, and
 * dismiss resends the latest value once.
 */
package tech.cylato.ui

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tech.cylato.ui.viewer.SnowdanceExecutor
import tech.cylato.ui.viewer.ViewportInsets

class ViewportInsetsReporter(
    private val coroutineScope: CoroutineScope,
    private val toSnowdanceExecutor: SnowdanceExecutor,
) : Dismissible {

    private val topContextBarHeight = MutableStateFlow(0)
    private val canvasToolbarHeight = MutableStateFlow(0)

    /**
     * Example: heights 40 and 56 give ViewportInsets(0, 0, 0, 96). sample keeps only the latest
     * value of each 100 ms window, and repeats are skipped. Eager sharing starts at once from the
     * default ViewportInsets().
     */
    val insetsFlow: StateFlow<ViewportInsets> =
        combine(topContextBarHeight, canvasToolbarHeight) { topContextBar, canvasToolbar ->
            // Both heights add up into the fourth inset component
            ViewportInsets(0, 0, 0, topContextBar + canvasToolbar)
        }.sample(100L)
            .distinctUntilChanged()
            .stateIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = ViewportInsets(),
            )

    /**
     * Each call launches a new collector, so calling twice sends every change twice. Collecting a
     * StateFlow first delivers its current value, so one send happens immediately, and one Gson
     * instance is reused throughout.
     */
    fun collectInsets() {
        coroutineScope.launch {
            val gson = Gson()
            insetsFlow.collect { viewportInsets ->
                dispatchInsets(viewportInsets, gson)
            }
        }
    }

    private fun dispatchInsets(viewportInsets: ViewportInsets, gson: Gson = Gson()) {
        val json = gson.toJson(viewportInsets)
        toSnowdanceExecutor.send("OnViewportInsetsChanged", json)
    }

    /**
     * Sends the current value directly, even if it was already sent, using a fresh Gson.
     */
    override fun dismiss() {
        dispatchInsets(insetsFlow.value)
    }
}
