/*
 * Parses a JSON array of sheet states and passes the whole array to the viewer's sheet state
 * tracker in a single call.
 */
package tech.cylato.fromsnowdance

import com.google.gson.Gson
import net.fenbevo.donut.snowdance.model.SheetState
import tech.cylato.ui.viewer.MindViewerViewModel

class UpdateSheetStates(private val viewer: MindViewerViewModel, private val param: String) : FromSnowdance{
    override fun invoke() {
        val states = Gson().fromJson(param, Array<SheetState>::class.java)
        viewer.sheetStateTracker.setSheetStates(states)
    }
}
