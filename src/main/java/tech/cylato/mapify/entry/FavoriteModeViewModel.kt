/*
 * Exposes the user's favorite source types as a StateFlow built from a stored preference string
 * set, and toggles one type both locally and through the account API. Each Preferences snapshot
 * becomes the stored name set, or the default when the key is absent, and then a collection of
 * SourceType values. toggleGenerateMode decides its result from the current StateFlow value, then
 * on an IO coroutine edits the stored set, waits for that edit, and sends the resulting set to
 * updateSettings.
 */
package tech.cylato.mapify.entry

import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.mindmap.model.SourceType
import app.mindmap.model.SourceTypes
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.aigc.handleRequestErrors

class FavoriteModeViewModel(private val requester: AccountApi2) : ViewModel() {

    /**
     * Wraps upstream so that each Preferences emission yields the set under key, or defaultValue
     * when the key is missing.
     */
    private class PreferenceValueFlow(
        private val upstream: Flow<Preferences>,
        private val key: Preferences.Key<Set<String>>,
        private val defaultValue: Set<String>,
    ) : Flow<Set<String>> {
        private class PreferenceValueCollector(
            private val collector: FlowCollector<Set<String>>,
            private val key: Preferences.Key<Set<String>>,
            private val defaultValue: Set<String>,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                collector.emit(value[key] ?: defaultValue)
            }
        }

        override suspend fun collect(collector: FlowCollector<Set<String>>) {
            upstream.collect(PreferenceValueCollector(collector, key, defaultValue))
        }
    }

    /**
     * Names for which fromSourceName returns null are dropped, so an unrecognized stored name
     * shrinks the emitted collection instead of failing it.
     */
    private class GenerateModeFlow(private val upstream: Flow<Set<String>>) :
        Flow<Collection<SourceType>> {
        private class GenerateModeCollector(
            private val collector: FlowCollector<Collection<SourceType>>
        ) : FlowCollector<Set<String>> {
            override suspend fun emit(value: Set<String>) {
                collector.emit(
                    value.mapNotNull { SourceTypes.fromSourceName(it) }
                )
            }
        }

        override suspend fun collect(collector: FlowCollector<Collection<SourceType>>) {
            upstream.collect(GenerateModeCollector(collector))
        }
    }

    /**
     * Eager sharing starts collection in viewModelScope when the view model is built, so value
     * follows stored changes even with no subscribers.
     */
    val favoriteModes: StateFlow<Collection<SourceType>> =
        GenerateModeFlow(
                PreferenceValueFlow(
                    Preference.data,
                    PreferenceKeys.favoriteEntries.key,
                    PreferenceKeys.favoriteEntries.default,
                )
            )
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = listOf(),
            )

    /**
     * Returns false only when the mode is absent and six favorites are already present, for
     * example when adding a seventh, and then nothing is written or sent. Otherwise it returns
     * true at once, before the write and the request run, so true does not report their outcome.
     */
    fun toggleGenerateMode(generateMode: SourceType): Boolean {
        // This snapshot is the empty initial list until the preference flow first emits; it only
        // decides the result, while the stored set is toggled inside the edit.
        val newEntries = favoriteModes.value.toMutableSet()
        if (newEntries.contains(generateMode)) newEntries.remove(generateMode)
        else if (newEntries.size < 6) newEntries.add(generateMode) else return false
        viewModelScope.launch(Dispatchers.IO) {
            val favoriteEntries = PreferenceKeys.favoriteEntries
            val value = newEntries.map { SourceTypes.toSourceName(it) }.toSet()
            val key = favoriteEntries.key
            // The remote update waits for the local write and sends the set it stored.
            var written: Set<String>? = null
            // The edit runs in DiskCoroutines.scope rather than this coroutine, and join keeps the
            // request from starting until it finishes and written is set.
            DiskCoroutines.scope.launch {
                DiskCoroutines.withDisk {
                    // A failed edit is only logged, and the remote update below then sends the
                    // snapshot's set.
                    runCatching {
                        Preference.edit { preferences ->
                            val stored = (preferences[key] ?: favoriteEntries.default).toMutableSet()
                            val name = SourceTypes.toSourceName(generateMode)
                            // Toggles against the stored set, which can differ from the snapshot:
                            // a present name is removed, and a missing one is added only while
                            // fewer than six are stored.
                            if (!stored.remove(name) && stored.size < 6) stored.add(name)
                            preferences[key] = stored
                            written = stored
                        }
                    }.onFailure { e ->
                        Logging.getLogger("Preference").error("Failed to set " + key.name + " with " + value, e)
                    }
                }
            }.join()
            // Stored names are mapped back through fromSourceName, so unrecognized ones are not
            // sent; collect runs the request flow to completion inside this IO coroutine.
            requester
                .updateSettings(favoriteEntries = written?.mapNotNull { SourceTypes.fromSourceName(it) } ?: newEntries.toList())
                .handleRequestErrors("update favorite entries")
                .collect()
        }
        return true
    }
}
