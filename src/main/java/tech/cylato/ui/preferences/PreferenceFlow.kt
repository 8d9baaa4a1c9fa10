/*
 * Exposes one key of an upstream Preferences flow as a flow of that key's value, using a default
 * when the key is absent.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceFlow<T>(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<T>,
    private val defaultValue: T,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect subscribes upstream anew, and maps every snapshot to one value.
        upstream.collect(PreferenceMapper(collector, key, defaultValue))
    }
}
