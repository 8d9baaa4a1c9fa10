/*
 * Mirrors two stored preference flags into Compose state, so the UI reads them without touching
 * storage. The init block starts one collector per flag on Preference.data and uses the key's
 * default when the key is absent. The two getters read the latest collected values, and both
 * report false until the first emission arrives.
 */
package tech.cylato.ui.preferences

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys

class AiSettingsStore : BooleanPreference {
    private val featureEnabled: MutableState<Boolean> = mutableStateOf(false)
    private val featureVisible: MutableState<Boolean> = mutableStateOf(false)

    init {
        // The flow is collected on the main dispatcher, inside the disk scope's coroutine context,
        // so state writes happen on the UI thread and stop when that scope's job is cancelled.
        PreferenceKeys.aiFeatureFileToMindMapEnabled.let { pair ->
            Preference.data
                .map { data -> data[pair.key] ?: pair.default }
                .onEach { featureEnabled.value = it }
                .launchIn(CoroutineScope(DiskCoroutines.scope.coroutineContext + Dispatchers.Main))
        }

        PreferenceKeys.aiFeatureWebAccessEnabled.let { pair ->
            Preference.data
                .map { data -> data[pair.key] ?: pair.default }
                .onEach { featureVisible.value = it }
                .launchIn(CoroutineScope(DiskCoroutines.scope.coroutineContext + Dispatchers.Main))
        }
    }

    override fun isEnabled(): Boolean = featureEnabled.value

    fun isFeatureVisible(): Boolean = featureVisible.value
}
