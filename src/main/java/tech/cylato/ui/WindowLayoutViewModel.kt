/*
 * Exposes the device fold posture to Compose. observeWindowLayout collects window layout updates
 * for an activity. Each update replaces flexMode with the state of the first reported
 * FoldingFeature, or null when there is none.
 */
package tech.cylato.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.DisplayFeature
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.Logging

class WindowLayoutViewModel : ViewModel(),
    Logging {
    /**
     * Compose state, so composables that read flexMode recompose on posture changes; only this
     * class writes it.
     */
    private val flexModeState: MutableState<FoldingFeature.State?> =
        mutableStateOf(null)

    var flexMode by flexModeState
        private set

    /**
     * The posture of the fold (FLAT or HALF_OPENED); no fold at all gives null.
     */
    private fun findFlexMode(features: List<DisplayFeature>): FoldingFeature.State? {
        val flexModeFeature = features
            .find { it is FoldingFeature } as? FoldingFeature
        logger.info("flex mode: ${flexModeFeature?.state},vm: $this")
        return flexModeFeature?.state
    }

    fun observeWindowLayout(activity: ComponentActivity) {
        // Uses the activity's lifecycleScope, so collection ends when that activity is destroyed
        // even if the view model outlives it.
        activity.lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and restarts on return; meanwhile
            // flexMode keeps its last value.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(activity)
                    .windowLayoutInfo(activity)
                    .collect { windowInfo ->
                        flexMode =
                            findFlexMode(windowInfo.displayFeatures)
                    }
            }
        }
    }
}
