/*
 * Pairs a viewer model and a raw payload string with a Param type that carries one text-editing
 * flag and is annotated @Keep.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.viewer.MindViewerViewModel

class UpdateTextEditState(private val mindViewerViewModel: MindViewerViewModel, private val param: String) : FromSnowdance, Logging {
    override fun invoke() {
    }

    @Keep
    data class Param(
        val isTextEditing: Boolean
    )
}
