/*
 * Suspend action run with a coroutine scope that restores a dialogue state: instruction-executing
 * interactions are pushed back onto the view model, any other interaction reapplies the
 * container's snapshot config.
 */
package tech.cylato.ui.chat

import app.chat.model.Builder
import app.chat.model.Container
import app.chat.model.Entity
import app.chat.model.InstructionExecuting
import kotlinx.coroutines.CoroutineScope
import net.fenbevo.donut.common.exts.quote

internal class RestoreSnapshotAction(
    private val interaction: Builder,
    private val viewModel: DialogueViewModel,
    private val hasDocumentSnapshot: Container,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The branch depends only on the interaction's runtime type, fixed when this action is
        // constructed.
        if (this.interaction is InstructionExecuting) {
            this.viewModel.pushInteraction(this.interaction as Entity)
        } else {
            this.viewModel.applySnapshot(this.hasDocumentSnapshot.config)
        }
        // Tracking follows either branch; the payload is built by concatenation with the id passed
        // through quote.
        this.viewModel.snowdanceExecutor.track("RestoreSnapshot", "{id: " + quote(this.id) + "}")
    }
}
