/*
 * Parses a JSON payload with a topic id and title, and when invoked passes both to the dialogue
 * view model's selected-topic update.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.ui.chat.DialogueViewModel

class UpdateSelectedTopic(private val vm: DialogueViewModel, private val paramJson: String) : FromSnowdance, Logging {
    override fun invoke() {
        // Both fields may be null, and updateSelectedTopic receives them unchecked.
        val param = gson.fromJson(paramJson, Param::class.java)
        vm.updateSelectedTopic(param.selectedTopicId, param.selectedTopicTitle)
    }

    @Keep
    data class Param(
        val selectedTopicId: String?,
        val selectedTopicTitle: String?
    )
}
