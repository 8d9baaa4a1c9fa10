/*
 * After a 100 ms delay in the outline view model's scope, decodes an id from the JSON parameter
 * and starts editing that outline item, so a malformed parameter fails only after the delay.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tech.cylato.ui.outline.OutlineViewModel

internal class StartEditingOutlineTitle(
    private val vm: OutlineViewModel,
    private val param: String,
) : FromSnowdance {
    @Keep
    data class Param(val id: String)

    override fun invoke() {
        vm.viewModelScope.launch {
            delay(100)
            val id = Gson().fromJson(param, Param::class.java).id
            vm.startEditing(id)
        }
    }
}
