/*
 * Cold flow of request ids: each collect subscribes to the brainstorm upstream afresh through a
 * new ContextIdEmitter.
 */
package tech.cylato.ui.chat

import app.chat.model.ModelBrainStorm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContextIdFlow(private val upstream: Flow<ModelBrainStorm>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ContextIdEmitter(collector))
    }
}
