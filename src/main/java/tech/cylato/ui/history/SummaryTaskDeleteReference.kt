/*
 * Adapts a SummaryTaskViewModel into a plain (TaskItemData) -> Unit function: invoke hands each
 * item to invokeDelete, which calls deleteTask on the captured view model.
 */
package tech.cylato.ui.history

import kotlin.Unit
import tech.cylato.ui.summarytask.SummaryTaskViewModel
import tech.cylato.ui.summarytask.TaskItemData

// Bound reference to SummaryTaskViewModel::delete
internal class SummaryTaskDeleteReference(private val viewModel: SummaryTaskViewModel) : (TaskItemData) -> Unit {
    fun invokeDelete(p0: TaskItemData) {
        viewModel.deleteTask(p0)
    }

    override fun invoke(p1: TaskItemData) {
        this.invokeDelete(p1)
    }
}
