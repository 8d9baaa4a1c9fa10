/*
 * Decodes a JSON string array of action names and passes the whole array to the context menu view
 * model when invoked.
 */
package tech.cylato.fromsnowdance

import com.google.gson.Gson
import tech.cylato.ui.contextmenu.ContextMenuViewModel

class UpdateDisabledActions(
    private val contextMenuVm: ContextMenuViewModel,
    private val param: String,
) : FromSnowdance {
    override fun invoke() {
        val actionNames = Gson().fromJson(param, Array<String>::class.java)
        contextMenuVm.updateActionNames(actionNames)
    }
}
