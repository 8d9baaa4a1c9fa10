/*
 * Wraps a downstream collector so that each Preferences snapshot it receives is reduced to the
 * value of one key before being forwarded.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapper<T>(
    private val collector: FlowCollector<T>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // An absent key forwards defaultValue, so every snapshot yields one emission.
        collector.emit(value[key] ?: defaultValue)
    }
}
