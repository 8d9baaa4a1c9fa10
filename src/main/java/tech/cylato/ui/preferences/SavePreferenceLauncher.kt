/*
 * Stores the value under the receiver key through Preference.edit, inside DiskCoroutines.withDisk,
 * and logs any failure instead of throwing it.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

suspend fun Preferences.Key<Any>.SavePreferenceLauncher(value: Any) = DiskCoroutines.withDisk {
    try {
        // The labelled this refers to the key that is the receiver of the extension.
        Preference.edit { it[this@SavePreferenceLauncher] = value }
    } catch (e: Throwable) {
        Logging.getLogger("Preference").error("Failed to set ${this@SavePreferenceLauncher.name} with $value", e)
    }
}
