/*
 * Takes Builder interactions one at a time in collection order and runs their instruction through
 * the view model's instruction executor. For topic-adding instructions it then triggers a
 * SelectTopics user action with the edited parent node ids.
 */
package tech.cylato.ui.chat

import actionparams.paramsOf
import app.chat.model.Builder
import app.chat.model.InstructionExecuting
import kotlinx.coroutines.flow.FlowCollector
import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.DefaultContentProvider
import tech.cylato.api.aigc.EmptyMarker
import tech.cylato.useractions.SelectTopics

internal class InstructionCollector(private val viewModel: DialogueViewModel) : FlowCollector<Builder> {
    public override suspend fun emit(value: Builder) {
        this.handleInteraction(interaction = value)
    }

    suspend fun handleInteraction(interaction: Builder) {
        // Interactions without a model instruction are ignored entirely: neither execution nor
        // topic selection happens.
        val instruction: EmptyMarker = interaction.model ?: return
        // Content-providing instructions are only executed for interactions that execute instructions.
        if (instruction !is DefaultContentProvider || interaction is InstructionExecuting) {
            this.viewModel.logger.info("instructionSources execute instruction: $instruction")
            this.viewModel.instructionExecutor.execute(instruction, interaction)
        }

        // Checked independently of the execution branch above; each step's parentNodeId,
        // duplicates included, is passed to SelectTopics in step order.
        if (instruction is AddTopicsToNode) {
            val parentNodeIds = instruction.editingSteps.map { it.parentNodeId }
            this.viewModel.userActionExecutor.exec(SelectTopics::class, paramsOf(parentNodeIds))
        }
    }
}
