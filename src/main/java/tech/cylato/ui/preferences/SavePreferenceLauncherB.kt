package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.withDisk

/**
 * Failures are logged, never rethrown, so callers cannot tell whether the value was stored.
 */
suspend fun Preferences.Key<Any>.SavePreferenceLauncherB(value: Any) = withDisk {
    try {
        // The label keeps the key as target even if withDisk's block has its own receiver.
        Preference.edit { it[this@SavePreferenceLauncherB] = value }
    } catch (e: Throwable) {
        Logging.logger("Preference").error("Failed to set ${this@SavePreferenceLauncherB.name} with $value", e)
    }
}
