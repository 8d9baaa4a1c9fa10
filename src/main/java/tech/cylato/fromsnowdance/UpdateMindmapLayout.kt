/*
 * Decodes a layout change and applies it to two view models. The generation bar gets only the
 * layout type, and the format panel gets the full layout object.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.genrationbar.GenerationBarViewModel
import tech.cylato.ui.panel.FormatViewModel

class UpdateMindmapLayout(
    private val vm: FormatViewModel,
    private val formatRecommendViewModel: GenerationBarViewModel,
    private val paramJson: String,
) : FromSnowdance, Logging {
    @Keep
    data class Param(val layout: MindmapLayout, val skeleton: String?)

    override fun invoke() {
        val param = gson.fromJson(paramJson, Param::class.java)
        /**
         * The generation bar is updated before the format selection, and both receive the same
         * skeleton, which may be null.
         */
        formatRecommendViewModel.updateCurrentMindmapLayout(param.layout.type, param.skeleton)
        vm.selectLayout(param.layout, param.skeleton)
    }
}
