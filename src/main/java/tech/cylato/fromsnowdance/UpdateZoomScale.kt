/*
 * Parses a zoom scale from JSON and assigns it to the viewer model.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.viewer.MindViewerViewModel

class UpdateZoomScale(private val vm: MindViewerViewModel, private val paramJson: String) : FromSnowdance, Logging {
    override fun invoke() {
        val param = gson.fromJson(paramJson, Param::class.java)
        // A missing zoomScale key arrives as 0f and is assigned unchanged.
        vm.zoomScale = param.zoomScale
    }

    @Keep
    data class Param(
        val zoomScale: Float
    )
}
