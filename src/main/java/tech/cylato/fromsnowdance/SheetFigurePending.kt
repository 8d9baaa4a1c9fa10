/*
 * Reads a JSON object holding a boolean pending flag and passes it to the viewer's
 * setFigurePending.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep

import com.google.gson.Gson

import tech.cylato.ui.viewer.MindViewerViewModel

class SheetFigurePending(private val viewer: MindViewerViewModel, private val param: String) : FromSnowdance {
    override fun invoke() {
        viewer.setFigurePending(Gson().fromJson(param, Param::class.java).pending)
    }

    @Keep
    data class Param(val pending: Boolean)
}
