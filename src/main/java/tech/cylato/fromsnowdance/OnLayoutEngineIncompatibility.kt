/*
 * Parses a layout engine incompatibility event from JSON and, when the event names a reason, asks
 * the compatibility view model to show it.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import compatibility.CompatibilityViewModel
import net.fenbevo.donut.snowdance.model.enums.LayoutEngineIncompatibility

internal class OnLayoutEngineIncompatibility(
    private val compatibilityViewModel: CompatibilityViewModel,
    private val param: String
) : FromSnowdance {

    @Keep
    data class Data(val reason: LayoutEngineIncompatibility?)

    override fun invoke() {
        val data = FromSnowdance.gson.fromJson(param, Data::class.java)
        /**
         * A missing reason field, or a value that matches no enum constant, deserializes as null,
         * and then nothing is shown.
         */
        if (data.reason != null) {
            compatibilityViewModel.showLayoutEngineIncompatibility(data.reason)
        }
    }
}
