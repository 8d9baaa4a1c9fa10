/*
 * Cold flow yielding only executable Builder interactions from upstream update actions; each
 * collect wraps the downstream collector in a new FilterInteraction.
 */
package tech.cylato.ui.chat

import app.chat.model.Builder
import app.chat.model.HistoryAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInteractionFlow(private val upstream: Flow<HistoryAction.UpdateState>) : Flow<Builder> {
    override suspend fun collect(collector: FlowCollector<Builder>) {
        upstream.collect(FilterInteraction(collector))
    }
}
