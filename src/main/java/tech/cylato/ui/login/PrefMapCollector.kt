/*
 * Maps each Preferences snapshot to the value stored under one key and passes it on.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class PrefMapCollector(private val downstream: FlowCollector<Any?>, private val key: Preferences.Key<Any?>, private val defaultValue: Any?) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The upstream must emit Preferences, and other types throw here.
        val prefs = value as Preferences
        // A missing key gives defaultValue; for example, an absent flag with default false emits
        // false.
        val keyValue = prefs[key] ?: defaultValue
        downstream.emit(keyValue)
    }
}
