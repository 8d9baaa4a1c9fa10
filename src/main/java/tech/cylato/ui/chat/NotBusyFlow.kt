/*
 * Wraps an upstream ModelBrainStorm flow so that each collection wraps the collector in
 * NotBusyCollector, dropping values whose discard flag is set.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.chat.model.ModelBrainStorm

class NotBusyFlow(private val upstream: Flow<ModelBrainStorm>) : Flow<ModelBrainStorm> {
    override suspend fun collect(collector: FlowCollector<ModelBrainStorm>) {
        upstream.collect(
            NotBusyCollector(collector)
        )
    }
}
