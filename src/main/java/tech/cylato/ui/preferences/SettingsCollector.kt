package tech.cylato.ui.preferences

import androidx.datastore.preferences.core.Preferences
import generation.SourceType
import generation.toSourceName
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

object SettingsCollector : FlowCollector<Resource<Settings>> {
    override suspend fun emit(value: Resource<Settings>) {
        applyState(value)
    }

    suspend fun applyState(resource: Resource<Settings>) {
        when (resource) {
            is Resource.Success -> {
                val settings = resource.data
                // A null field leaves the stored preference as it is; only fields present in the
                // response are written.
                settings.summarizeModel?.let { model ->
                    PreferenceKeys.aiFeatureFileToMindMapEnabled.key.set(model == ModelV3.Powerful)
                }
                settings.enableWebAccess?.let { enabled ->
                    PreferenceKeys.aiFeatureWebAccessEnabled.key.set(enabled)
                }
                // Unrecognized names are dropped, the rest are rewritten through toSourceName, and
                // duplicates collapse in the set; an empty list stores an empty set.
                settings.favoriteGenerations?.let { favorites ->
                    val sourceNames = favorites.mapNotNull { SourceType.fromSourceName(it) }
                        .map { it.toSourceName() }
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
        // Each write is launched separately, so applyState returns before any value is stored.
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
