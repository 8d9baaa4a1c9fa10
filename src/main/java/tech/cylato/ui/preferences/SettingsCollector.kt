/*
 * Copies server settings into local preference keys, and passes boolean flow values to a view
 * model. SettingsResultCollector handles each emitted Resource: on Success it treats the data as
 * Settings and writes each non-null field to its preference key, and it ignores every other
 * Resource state. Each write is launched on DiskCoroutines.scope, so emit returns before the write
 * is stored. SettingsCollector hands each Boolean to PreferencesViewModel.setWebAccessEnabled.
 */
package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import app.mindmap.model.SourceType
import app.mindmap.model.SourceTypes
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.Preference
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.toWireName
import tech.cylato.api.server.Settings

object SettingsResultCollector : FlowCollector<Resource<Any?>> {
    override suspend fun emit(value: Resource<Any?>) {
        applyState(value)
    }

    suspend fun applyState(resource: Resource<Any?>) {
        when (resource) {
            is Resource.Success -> {
                // A null field in Settings skips its block, so the stored preference keeps its
                // previous value.
                val settings = resource.data as Settings
                // Stores true only when the model is ModelV3.Powerful; any other non-null model
                // stores false.
                settings.summarizeModel?.let { model ->
                    PreferenceKeys.aiFeatureFileToMindMapEnabled.key.set(model == ModelV3.Powerful)
                }
                settings.enableWebAccess?.let { enabled ->
                    PreferenceKeys.aiFeatureWebAccessEnabled.key.set(enabled)
                }
                // Sub-mode keys that fromSubModeKey maps to null are dropped, and duplicate names
                // collapse into the set. An empty list stores an empty set.
                settings.favoriteGenerations?.let { favorites ->
                    val sourceNames = favorites.mapNotNull { SourceType.fromSubModeKey(it) }
                        .map { SourceTypes.toSourceName(it) }
                        .toSet()
                    PreferenceKeys.favoriteEntries.key.set(sourceNames)
                }
                settings.mindmapComplexity?.let { complexity ->
                    PreferenceKeys.aiFeatureComplexity.key.set(complexity.toWireName())
                }
            }

            else -> {}
        }
    }

    // Stores the value in the background; failures are only logged.
    private fun <T> Preferences.Key<T>.set(value: T) {
        // The caller does not wait for this write to finish.
        DiskCoroutines.scope.launch {
            DiskCoroutines.withDisk {
                runCatching {
                    Preference.edit { it[this@set] = value }
                }.onFailure {
                    Logging.getLogger("Preference").error("Failed to set ${this@set.name} with $value", it)
                }
            }
        }
    }

}

internal class SettingsCollector(
    private val viewModel: PreferencesViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.setWebAccessEnabled(value)
    }
}
