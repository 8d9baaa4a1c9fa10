package tech.cylato.ui.preferences

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted Boolean into the view model's web access state.
 */
internal class SettingsCollector(
    private val viewModel: PreferencesViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.setWebAccessEnabled(value)
    }
}
