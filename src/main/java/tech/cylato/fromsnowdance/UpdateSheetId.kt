/*
 * Reads a sheet id from JSON and makes it the current id in the viewer's sheet state tracker, then
 * calls onStart on the web model's bridge.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import tech.cylato.ui.viewer.MindViewerViewModel

class UpdateSheetId(private val viewer: MindViewerViewModel, private val web: MindViewerViewModel, private val param: String) : FromSnowdance{
    override fun invoke() {
        val sheetStateTracker = viewer.sheetStateTracker
        sheetStateTracker.setCurrentId(Gson().fromJson(param, Param::class.java).id)
        web.bridge.onStart()
    }

    @Keep
    data class Param(
        val id: String
    )
}
