/*
 * Decodes a topics payload with the shared Gson instance from FromSnowdance. It then passes the
 * topic tree, root topic id and root title to the dialogue view model in one call.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import tech.cylato.fromsnowdance.FromSnowdance.Companion.gson
import net.fenbevo.donut.common.utils.Logging
import tech.cylato.api.aigc.Topic
import tech.cylato.ui.chat.DialogueViewModel

class UpdateCylaToTopics(private val vm: DialogueViewModel, private val paramJson: String) :
    FromSnowdance, Logging {
    /**
     * rootTopicTitle is nullable and is passed through unchanged, while topics gets a fallback.
     */
    @Keep
    data class Param(
        val topics: Topic?,
        val rootTopicId: String,
        val rootTopicTitle: String?,
    )

    override fun invoke() {
        val param = gson.fromJson(paramJson, Param::class.java)
        /**
         * A missing topics tree becomes Topic.getEmpty(), so the view model never receives null
         * topics.
         */
        vm.updateTopicsAndSelectedTopic(
            param.topics ?: Topic.getEmpty(),
            param.rootTopicId,
            param.rootTopicTitle
        )
    }
}
