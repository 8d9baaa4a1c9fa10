/*
 * Reacts to a document data structure version the app cannot read: it parses the version from
 * JSON, logs it as an error and notifies the compatibility view model.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import compatibility.CompatibilityViewModel
import net.fenbevo.donut.common.utils.Logging

internal class OnUnsupportedDataStructure(
    private val compatibilityViewModel: CompatibilityViewModel,
    private val param: String,
) : FromSnowdance, Logging {

    @Keep
    data class Data(val dataStructureVersion: String)

    override fun invoke() {
        val data = Gson().fromJson(param, Data::class.java)
        logger.error("OnUnsupportedDataStructure: ${data.dataStructureVersion}")
        compatibilityViewModel.onUnsupportedDataStructure()
    }
}
