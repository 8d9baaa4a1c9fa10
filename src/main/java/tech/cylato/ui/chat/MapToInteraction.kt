package tech.cylato.ui.chat

import app.chat.model.Entity
import app.chat.model.InteractionHistory
import kotlinx.coroutines.flow.FlowCollector

class MapToInteraction(private val collector: FlowCollector<Entity>) : FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        // Every incoming map yields one entity, from InteractionHistory.findLastMatching.
        val entity: Entity = InteractionHistory.findLastMatching(value)
        collector.emit(value = entity)
    }
}
