/*
 * Reads the current value of one preference key once, falling back to the default.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

private suspend fun getPrefSuspendScope(key: Preferences.Key<Any?>, defaultValue: Any?): Any? {
    return runCatching {
        // first() takes only the current snapshot and stops collecting, so later changes are not
        // seen.
        val prefs = Preference.data.first()
        val firstElement = prefs[key]
        firstElement ?: defaultValue
    }.onFailure {
        // Any failure is logged under the key's name, and then getOrDefault returns the default.
        Logging.getLogger("Preference").error("Failed to get ${key.name}", it)
    }.getOrDefault(defaultValue)
}
