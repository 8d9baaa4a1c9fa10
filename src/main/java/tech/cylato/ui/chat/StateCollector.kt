/*
 * Flow collector that passes each emitted ModelSuggestion through handleState to the view model's
 * handleInteraction, which handles it one value at a time.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.flow.FlowCollector
import app.chat.model.ModelSuggestion

internal class StateCollector(
    private val viewModel: DialogueViewModel
) : FlowCollector<ModelSuggestion> {
    override suspend fun emit(value: ModelSuggestion) {
        handleState(value)
    }

    suspend fun handleState(state: ModelSuggestion) {
        viewModel.handleInteraction(state)
    }
}
