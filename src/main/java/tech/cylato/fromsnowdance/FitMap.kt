/*
 * Handles a message whose parameter is JSON for a sheet state: it parses the string with a default
 * Gson and passes the result to the viewer view model.
 */
package tech.cylato.fromsnowdance

import com.google.gson.Gson
import net.fenbevo.donut.snowdance.model.SheetState
import tech.cylato.ui.viewer.MindViewerViewModel

class FitMap(private val web: MindViewerViewModel, private val param: String) :
    FromSnowdance {
    override fun invoke() {
        web.updateSheetState(Gson().fromJson(param, SheetState::class.java))
    }
}
