/*
 * Stores one value under a preference key within DiskCoroutines.withDisk and logs any failure
 * without passing it to the caller.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

private suspend fun setPrefCoroutineAlt(key: Preferences.Key<Any?>, value: Any?) {
    DiskCoroutines.withDisk {
        runCatching {
            // Setting the key replaces any value already stored under it.
            Preference.edit { it[key] = value }
        }.onFailure {
            // The caller never sees the exception, so a failed write can be noticed only through
            // this log.
            Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it)
        }
    }
}
