/*
 * Wraps one list row's locale as a (Locale) -> Unit callback that forwards a tap to the caller and
 * records it in the shared selection state, unless that row is already checked.
 */
package tech.cylato.ui.preferences

import app.common.LocaleManager

import androidx.compose.runtime.MutableState

import java.util.Locale

internal class LanguageSelectionListener(
    private val itemLocale: Locale,
    private val onChanged: (Locale) -> Unit,
    private val selectedState: MutableState<Locale>,
) : (Locale) -> Unit {
    // Reports the selection only when this item is not already the checked locale.
    internal fun onLocaleSelected(selected: Locale) {
        val normalizedItem = LocaleManager.normalizeLanguageTag(itemLocale)
        val normalizedSelected = LocaleManager.normalizeLanguageTag(getSelectedLocale(selectedState))
        // Writing the state after onChanged is what moves the check mark in the list that owns
        // selectedState.
        if (normalizedItem != normalizedSelected) {
            onChanged(selected)
            setSelectedLocale(selectedState, selected)
        }
    }

    /**
     * Lets an instance be passed wherever a (Locale) -> Unit is expected, as each list cell does.
     */
    override fun invoke(p1: Locale) {
        onLocaleSelected(p1)
    }
}
