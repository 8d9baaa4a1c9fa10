package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.withDisk

private suspend fun setPrefCoroutineAlt(key: Preferences.Key<Any?>, value: Any?) {
    withDisk {
        // Same as setPrefCoroutine: a failed edit is logged and never rethrown.
        runCatching {
            Preference.edit { it[key] = value }
        }.onFailure {
            Logging.logger("Preference").error("Failed to set ${key.name} with $value", it)
        }
    }
}
