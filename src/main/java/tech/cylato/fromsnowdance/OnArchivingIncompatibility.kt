/*
 * Parses the JSON parameter and asks the compatibility view model to show its incompatibility
 * notice only when a reason is present; a missing or null reason leads to no action.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import compatibility.CompatibilityViewModel
import com.google.gson.Gson

class OnArchivingIncompatibility(
    private val compatibilityViewModel: CompatibilityViewModel,
    private val param: String
) : FromSnowdance {
    @Keep
    data class Data(@Suppress("unused") val reason: String?)

    override fun invoke() {
        val data = Gson().fromJson(param, Data::class.java)
        if (data.reason != null) {
            compatibilityViewModel.showIncompatibility()
        }
    }
}
