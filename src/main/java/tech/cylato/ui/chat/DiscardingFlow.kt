/*
 * Flow turning upstream maps into Unit emissions by delegating each element to a
 * TypeFilterCollector typed with List<Any> and Unit.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DiscardingFlow(private val upstream: Flow<Map<String, Any?>>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(TypeFilterCollector<List<Any>, Unit>(collector))
    }
}
