/*
 * Performs one preference write by passing a PreferenceEditApplierTwo's applyEdit for the same key
 * and value to Preference.edit.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

class PreferenceEditBlockTwo<T : Any>(private val setting: Preferences.Key<T>, private val value: T) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            Preference.edit(PreferenceEditApplierTwo(setting, value)::applyEdit)
        } catch (e: Throwable) {
            // Any Throwable from the edit is logged with the key name and value and not rethrown,
            // so callers never see the failure.
            Logging.getLogger("Preference").error("Failed to set ${setting.name} with $value", e)
        }
    }
}
