/*
 * Collector that narrows state-update history actions to Builder interactions whose params equal
 * InstructionState.Executable and forwards only those; every other action is dropped without
 * error.
 */
package tech.cylato.ui.chat

import app.chat.model.Builder
import app.chat.model.HistoryAction
import app.chat.model.InstructionState
import kotlinx.coroutines.flow.FlowCollector

class FilterInteraction(private val collector: FlowCollector<Builder>) : FlowCollector<HistoryAction.UpdateState> {
    override suspend fun emit(value: HistoryAction.UpdateState) {
        // The as? cast gives null for interactions that are not Builder, so they fail the check
        // below instead of throwing.
        val interaction = value.interaction as? Builder
        // Only interactions whose instruction is ready to run are passed on.
        if (interaction != null && interaction.params == InstructionState.Executable) {
            this.collector.emit(value = interaction)
        }
    }
}
