/*
 * Writes one key/value pair, fixed at construction, to the shared preference store when invoked,
 * running on the disk dispatcher through DiskCoroutines.withDisk.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

class PreferenceSaver(
    private val set: Preferences.Key<Any>,
    private val value: Any
) {
    suspend operator fun invoke() = DiskCoroutines.withDisk {
        try {
            Preference.edit {
                it[set] = value
            }
        } catch (e: Throwable) {
            // Failures are logged and not rethrown, so the caller cannot detect them.
            Logging.getLogger("Preference").error(
                "Failed to set ${set.name} with $value", e
            )
        }
    }
}
