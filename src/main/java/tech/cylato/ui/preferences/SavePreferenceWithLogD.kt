/*
 * Writes the value under the receiver key with Preference.edit on the caller's own coroutine
 * context, with no DiskCoroutines.withDisk wrapper, and logs any failure.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

suspend fun Preferences.Key<Any>.SavePreferenceWithLogD(value: Any) {
    try {
        Preference.edit { it[this] = value }
    } catch (e: Throwable) {
        // Caught errors are logged and not rethrown, so the function returns Unit either way.
        Logging.getLogger("Preference").error("Failed to set ${this.name} with $value", e)
    }
}
