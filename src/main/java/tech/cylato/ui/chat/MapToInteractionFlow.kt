package tech.cylato.ui.chat

import app.chat.model.Entity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each upstream map into one matching Entity, in order.
 */
class MapToInteractionFlow(private val upstream: Flow<Map<String, Any?>>) : Flow<Entity> {
    override suspend fun collect(collector: FlowCollector<Entity>) {
        upstream.collect(MapToInteraction(collector))
    }
}
