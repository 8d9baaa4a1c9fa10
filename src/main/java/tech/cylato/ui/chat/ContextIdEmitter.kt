/*
 * Collector adapter that forwards each incoming brainstorm model's request id downstream as a
 * string, keeping upstream order.
 */
package tech.cylato.ui.chat

import app.chat.model.ModelBrainStorm
import kotlinx.coroutines.flow.FlowCollector

class ContextIdEmitter(private val collector: FlowCollector<String>) : FlowCollector<ModelBrainStorm> {
    override suspend fun emit(value: ModelBrainStorm) {
        val id: String = value.request.id
        collector.emit(value = id)
    }
}
