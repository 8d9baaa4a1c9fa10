/*
 * Writes one value into the Preference store in two ways. PreferencePairWriter is a plain function
 * object that launches the write on the disk coroutine scope and returns at once. PreferenceWriter
 * is a suspend callable, so its caller waits until the edit is done.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.DefaultPreferencePair
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

// Stores the value under the preference's key off the main thread; failures are only logged.
class PreferencePairWriter<T>(
    private val dataStore: DefaultPreferencePair<T>,
    private val value: T,
) : () -> Unit {
    override fun invoke() {
        writePreference()
    }

    fun writePreference() {
        val key = dataStore.key

        // Because the write is launched, invoke returns before it finishes, and callers cannot
        // observe completion or failure.
        DiskCoroutines.scope.launch {
            DiskCoroutines.withDisk {
                runCatching {
                    Preference.edit { prefs ->
                        prefs[key] = value
                    }
                }.fold({ }) {
                    Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it)
                }
            }
        }
    }
}

class PreferenceWriter<T>(
    private val key: Preferences.Key<T>,
    private val value: T,
) {
    /**
     * No runCatching wraps this call, so a failed edit is thrown to the suspending caller.
     */
    suspend operator fun invoke() {
        invokeOnPreferences(key, value)
    }

    private suspend fun invokeOnPreferences(key: Preferences.Key<T>, value: T) {
        Preference.edit { mutablePreferences: MutablePreferences ->
            mutablePreferences[key] = value
        }
    }
}
