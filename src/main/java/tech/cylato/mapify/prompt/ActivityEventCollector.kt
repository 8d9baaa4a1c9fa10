/*
 * Collects editor parameters from a flow and, for each value, captures the activity through
 * CaptureHolder and then launches the editor with those parameters.
 */
package tech.cylato.mapify.prompt

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.FlowCollector
import tech.cylato.ui.EditorParams
import tech.cylato.ui.capture.CaptureHolder

internal class ActivityEventCollector(
    private val activity: ComponentActivity,
    private val viewModel: MapifyPromptViewModel
) : FlowCollector<EditorParams> {

    override suspend fun emit(value: EditorParams) {
        CaptureHolder.capture(activity)
        viewModel.launcher.launchWithParams(activity, value)
    }
}
