package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Preference

class PreferenceWriter<T>(
    private val key: Preferences.Key<T>,
    private val value: T,
) {
    /**
     * Writes one key in a single DataStore edit; other keys are kept. Failures propagate to the
     * caller.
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
