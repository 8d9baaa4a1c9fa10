package tech.cylato.ui.chat

import kotlinx.coroutines.flow.FlowCollector
import app.chat.model.ModelBrainStorm

// Forwards only values that are not marked as discarded.
class NotBusyCollector(private val collector: FlowCollector<ModelBrainStorm>) : FlowCollector<ModelBrainStorm> {
    override suspend fun emit(value: ModelBrainStorm) {
        // Downstream emit runs inside the upstream emit call, so order and backpressure are kept.
        if (!value.discard) collector.emit(value)
    }
}
