/*
 * Decodes a theme choice, given as a group id plus a theme id, and asks the format view model to
 * select that theme.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.panel.FormatViewModel

class UpdateMindmapTheme(private val vm: FormatViewModel, private val paramJson: String) :
    FromSnowdance, Logging {
    @Keep
    data class Param(val groupId: String, val themeId: String)

    override fun invoke() {
        /**
         * Uses the shared Gson instance instead of creating a new one on each call.
         */
        val param = gson.fromJson(paramJson, Param::class.java)
        vm.selectTheme(param.groupId, param.themeId)
    }
}
