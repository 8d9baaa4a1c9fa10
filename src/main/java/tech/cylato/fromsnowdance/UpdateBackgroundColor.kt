/*
 * Decodes a nullable backgroundColor string from the JSON parameter with the shared companion
 * gson, parses it with ColorParser, and passes the parsed value to the chat view model's
 * setBaseModifier.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.common.utils.ColorParser
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.chat.ChatViewModel

internal class UpdateBackgroundColor(
    private val vm: ChatViewModel,
    private val paramJson: String,
) : FromSnowdance, Logging {

    @Keep
    data class Param(
        val backgroundColor: String?,
    )

    override fun invoke() {
        val param = gson.fromJson(paramJson, Param::class.java)
        val color = ColorParser.parseColor(param.backgroundColor)
        vm.setBaseModifier(color)
    }
}
