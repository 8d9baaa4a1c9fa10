/*
 * Writes one preference value in the caller's own coroutine context, logging any failure instead
 * of throwing it.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

internal suspend fun setPrefLogScopeThird(key: Preferences.Key<Any?>, value: Any?) {
    // No context switch happens here, so the caller decides which dispatcher runs the edit.
    runCatching {
        Preference.edit { prefs -> prefs[key] = value }
    }.onFailure {
        Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it)
    }
}
