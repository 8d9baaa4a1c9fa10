/*
 * Turns a flow of Preferences snapshots into a flow of one key's value, worked out only when it is
 * collected.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PrefFlowCollectorWrapper(private val upstream: Flow<Any?>, private val key: Preferences.Key<Any?>, private val defaultValue: Any?) :
    Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect call wraps its collector in a new PrefMapCollector, so no collector shares
        // mapping state with another.
        upstream.collect(PrefMapCollector(collector, key, defaultValue))
    }
}
