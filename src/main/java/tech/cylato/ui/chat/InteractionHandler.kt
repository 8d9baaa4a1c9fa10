/*
 * Runs one chat interaction on the view model as a suspend block that takes a coroutine scope but
 * never uses it. The when then dispatches by concrete type to the matching invoke call, passing
 * that type's fields.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.CoroutineScope
import app.chat.model.Entity
import app.chat.model.ExpandInteraction
import app.chat.model.MindmapTranslate
import app.chat.model.ModelChat
import app.chat.model.ModelSummarize
import app.chat.model.WebSearch2

internal class InteractionHandler(
    private val interaction: Entity,
    private val viewModel: DialogueViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Web searches skip pushInteractionOf, so every other interaction type is recorded before
        // its action starts.
        if (interaction !is WebSearch2) {
            viewModel.pushInteractionOf(interaction)
        }
        // An Entity of a type not listed here has still been pushed but starts no action.
        when (interaction) {
            is ModelChat -> viewModel.invokeStreamMindmapAction(interaction.request)
            is ModelSummarize -> viewModel.invokeSummarizeSections()
            is WebSearch2 -> viewModel.invokeSearchWeb(interaction.query)
            is MindmapTranslate -> viewModel.invokeTranslate(interaction.requirements, interaction.language)
            is ExpandInteraction -> viewModel.invokeExpandTopic(interaction.parentNodeId)
        }
    }
}
