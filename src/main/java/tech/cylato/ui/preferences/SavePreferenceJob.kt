/*
 * Writes one key/value pair through PreferenceWriter and logs any thrown failure under the
 * Preference logger instead of propagating it.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Logging

class SavePreferenceJob<T>(
    private val key: Preferences.Key<T>,
    private val value: T,
) {
    /**
     * Returns normally whether or not the write succeeded, so callers can't detect failure.
     */
    suspend fun run() {
        try {
            PreferenceWriter(key, value).invoke()
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error(
                "Failed to set ${key.name} with $value",
                e,
            )
        }
    }
}
