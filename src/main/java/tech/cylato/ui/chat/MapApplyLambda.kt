/*
 * Suspend adapter whose invoke hands the map to applyAction, which returns whatever action.apply
 * produces for it.
 */
package tech.cylato.ui.chat

import app.chat.model.HistoryAction

internal class MapApplyLambda : suspend (Map<*, *>, HistoryAction) -> Any? {
    override suspend fun invoke(map: Map<*, *>, action: HistoryAction): Any? {
        return applyAction(map, action)
    }

    suspend fun applyAction(map: Map<*, *>, action: HistoryAction): Any? {
        return action.apply(map)
    }
}
