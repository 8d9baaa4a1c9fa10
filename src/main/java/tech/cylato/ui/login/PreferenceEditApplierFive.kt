/*
 * Writes the stored value under its stored key in the MutablePreferences given to applyEdit,
 * replacing any earlier value.
 */
package tech.cylato.ui.login

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceEditApplierFive<T : Any>(private val setting: Preferences.Key<T>, private val value: T) {
    suspend fun applyEdit(prefs: MutablePreferences) {
        prefs[setting] = value
    }
}
