package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.withDisk

private suspend fun setPrefCoroutine(key: Preferences.Key<Any?>, value: Any?) {
    withDisk {
        // Edit failures, including cancellation, are logged with key and value, then swallowed.
        runCatching {
            Preference.edit { prefs -> prefs[key] = value }
        }.onFailure {
            Logging.logger("Preference").error("Failed to set ${key.name} with $value", it)
        }
    }
}
