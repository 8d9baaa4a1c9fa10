/*
 * Selects the outline node whose topic id comes in the JSON param.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import tech.cylato.ui.outline.OutlineViewModel

class OutlineSelectTopic(private val vm: OutlineViewModel, private val param: String) :
    FromSnowdance {

    @Keep
    data class Params(val topicId: String)

    override fun invoke() {
        Gson().fromJson(param, Params::class.java).apply {
            // When selection is not allowed, takeIf yields null and the call is skipped.
            vm.takeIf { it.isSelectionAllowed } ?.selectNodeById(topicId)
        }
    }
}
