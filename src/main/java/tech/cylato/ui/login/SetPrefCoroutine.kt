/*
 * Writes one preference value inside DiskCoroutines.withDisk and logs a failed edit instead of
 * throwing it.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

private suspend fun setPrefCoroutine(key: Preferences.Key<Any?>, value: Any?) {
    DiskCoroutines.withDisk {
        // runCatching also catches CancellationException, so a cancelled write is logged and not
        // rethrown.
        runCatching {
            Preference.edit { prefs -> prefs[key] = value }
        }.onFailure {
            // The log entry names the key and includes the value's string form.
            Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it)
        }
    }
}
