/*
 * Holds Compose state for the theme mode, two feature flags and the feature whose change is in
 * flight, while the stored values live in the shared preference store. Changing a feature goes
 * through updateSetting: it saves the new preference, keeps a lambda that restores the old one,
 * sends the combined settings to the account API, and lets StateCollector clear the selection and
 * run that lambda on failure. Construction starts observing the UI mode preference and calls
 * loadSettings, which either stores signed-out defaults or fetches the account's settings. Nested
 * helpers wrap single preference reads and writes and log errors.
 */
package tech.cylato.ui.preferences

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.showLongToast
import net.fenbevo.donut.common.ui.theme.setDark
import kotlinx.coroutines.flow.map
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.handleRequest
import tech.cylato.api.aigc.toWireName
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.login.LoginActions


/**
 * accountRequester sends and fetches the settings, and signInStateProvider decides in loadSettings
 * whether the account API is called at all.
 */
class PreferencesViewModel(
    private val accountRequester: AccountApi2,
    private val signInStateProvider: LoginActions,
) : JobViewModel() {

    enum class ThemeMode {
        NONE,
        DARK_MODE,
    }

    /**
     * The feature whose update request is in flight. updateSetting sets it at the start, and
     * StateCollector resets it to null on success or failure.
     */
    private val selectedItem = mutableStateOf<MapifyFeature?>(null)
    private val fileToMindMapEnabled = mutableStateOf(false)
    private val webAccessEnabled = mutableStateOf(false)
    private val settingsStore = AiSettingsStore()
    private val themeMode = mutableStateOf(ThemeMode.NONE)

    init {
        viewModelScope.launch {
            val key = PreferenceKeys.appUiMode
            val defaultValue = 0
            val dataFlow = Preference.data
            // A stored UI mode of 2 means dark and maps to true; 1, 0 or a missing value (default
            // 0) maps to false. This matches persistDarkMode, which writes 2 or 1. flowOn moves
            // the preference reads to the IO dispatcher.
            PreferenceFlow(dataFlow, key, defaultValue)
                .map { it == 2 }
                .flowOn(Dispatchers.IO)
                .collect(SettingsCollector(this@PreferencesViewModel))
        }
        // This runs while the launched collection is still going, because launch does not wait for
        // it.
        loadSettings()
    }

    /**
     * The function is private, yet StateCollector can call it because nested classes see the outer
     * class's private members.
     */
    private fun onItemSelected(item: MapifyFeature?) {
        selectedItem.value = item
    }

    fun setThemeMode(mode: ThemeMode) {
        themeMode.value = mode
    }

    fun setFileToMindMapEnabled(enabled: Boolean) {
        fileToMindMapEnabled.value = enabled
    }

    fun persistDarkMode(enabled: Boolean) {
        // Dark is stored as 2 and light as 1, the values that init reads back.
        setDark(if (enabled) 2 else 1)
    }

    /**
     * Needs at least the Pro privilege. Lower levels get a toast, and nothing is stored or sent.
     * Each direction records its own analytics event before the update.
     */
    fun switchModel(enabled: Boolean) {
        val usageStatus = CreditsManager.privilegeModel
        if (usageStatus < PrivilegeModel.Pro) {
            showLongToast(everClickable.R.string.upgrade_required)
            return
        }
        if (enabled) {
            AnalyticsEvent.Settings_switchgpt4.track()
        } else {
            AnalyticsEvent.Settings_switchgpt35.track()
        }
        updateSetting(MapifyFeature.FILE_TO_MIND_MAP, enabled)
    }

    fun toggleWebAccess(enabled: Boolean) {
        val usageStatus = CreditsManager.privilegeModel
        // Web access has a lower bar than switchModel: Starter or above is enough.
        if (usageStatus < PrivilegeModel.Starter) {
            showLongToast(everClickable.R.string.upgrade_required)
            return
        }
        updateSetting(MapifyFeature.WEB_ACCESS, enabled)
    }

    /**
     * value must be a Boolean for FILE_TO_MIND_MAP and WEB_ACCESS and a Complexity for COMPLEXITY.
     * Any other type makes a cast throw inside the job.
     */
    fun updateSetting(item: MapifyFeature, value: Any) {
        launchJob {
            onItemSelected(item)

            // Every branch assigns this rollback, so a new MapifyFeature constant needs its own
            // branch here before the code compiles.
            val storeKeyValue: () -> Unit
            when (item) {
                MapifyFeature.FILE_TO_MIND_MAP -> {
                    val pref = PreferenceKeys.aiFeatureFileToMindMapEnabled
                    val boolValue = value as Boolean
                    val key = pref.key
                    val defaultValue = pref.default
                    // runBlocking reads the current value synchronously before the new one is
                    // written, so the rollback captures the old state. The calling thread waits
                    // for the first snapshot.
                    val previousValue = runBlocking {
                        Preference.data.first()[key] ?: defaultValue
                    }
                    // The write is launched on DiskCoroutines.scope and not awaited, so the
                    // request below can start before the write completes.
                    DiskCoroutines.scope.launch {
                        SavePreferenceJob(key, boolValue).run()
                    }
                    // Writes the value read before this update back to the preference
                    storeKeyValue = {
                        DiskCoroutines.scope.launch {
                            SavePreferenceJob(pref.key, previousValue).run()
                        }
                    }
                }
                MapifyFeature.WEB_ACCESS -> {
                    val pref = PreferenceKeys.aiFeatureWebAccessEnabled
                    val boolValue = value as Boolean
                    val key = pref.key
                    val defaultValue = pref.default
                    val previousValue = runBlocking {
                        Preference.data.first()[key] ?: defaultValue
                    }
                    DiskCoroutines.scope.launch {
                        SavePreferenceJob(key, boolValue).run()
                    }
                    storeKeyValue = {
                        DiskCoroutines.scope.launch {
                            SavePreferenceJob(pref.key, previousValue).run()
                        }
                    }
                }
                // Complexity is stored as its wire-name string. The rollback therefore writes back
                // the previous string, or the key's default if none was stored.
                MapifyFeature.COMPLEXITY -> {
                    val pref = PreferenceKeys.aiFeatureComplexity
                    val complexityValue = value as Complexity
                    val stringValue = complexityValue.toWireName()
                    val key = pref.key
                    val defaultValue = pref.default
                    val previousValue = runBlocking {
                        Preference.data.first()[key] ?: defaultValue
                    }
                    DiskCoroutines.scope.launch {
                        SavePreferenceJob(key, stringValue).run()
                    }
                    storeKeyValue = {
                        DiskCoroutines.scope.launch {
                            SavePreferenceJob(pref.key, previousValue).run()
                        }
                    }
                }
            }

            // The flag being changed comes from value; the other one comes from settingsStore, not
            // from the preferences. Example: changing WEB_ACCESS to true while
            // isFileToMindMapStored returns true sends ModelV3.Powerful with web access true.
            val isFileToMindMap = if (item == MapifyFeature.FILE_TO_MIND_MAP) {
                value as Boolean
            } else {
                isFileToMindMapStored()
            }
            val isWebAccess = if (item == MapifyFeature.WEB_ACCESS) {
                value as Boolean
            } else {
                isWebAccessStored()
            }
            val model = if (isFileToMindMap) ModelV3.Powerful else ModelV3.Instant
            // Complexity is sent only when it is the feature being changed. Other updates pass
            // null.
            val complexity =
                if (item == MapifyFeature.COMPLEXITY) value as Complexity else null
            accountRequester
                .updateSettings(
                    model,
                    isWebAccess,
                    complexity = complexity,
                )
                .flowOn(DiskCoroutines.dispatcher)
                .handleRequest("fetchSettings")
                .collect(
                    StateCollector(
                        this@PreferencesViewModel,
                        storeKeyValue,
                    ),
                )
        }
    }

    fun loadSettings() {
        launchJob {
            // Without an account nothing is requested. Both flags are stored as false and
            // complexity as Medium's wire name, each write launched without waiting, and then the
            // job returns.
            if (!signInStateProvider.hasAccount()) {
                val fileToMindMapKey = PreferenceKeys.aiFeatureFileToMindMapEnabled.key
                DiskCoroutines.scope.launch {
                    SavePreferenceJob(fileToMindMapKey, false).run()
                }
                val webAccessKey = PreferenceKeys.aiFeatureWebAccessEnabled.key
                DiskCoroutines.scope.launch {
                    SavePreferenceJob(webAccessKey, false).run()
                }
                val stringValue = Complexity.Medium.toWireName()
                val complexityKey = PreferenceKeys.aiFeatureComplexity.key
                DiskCoroutines.scope.launch {
                    SavePreferenceJob(complexityKey, stringValue).run()
                }
                return@launchJob
            }
            accountRequester
                .querySettings()
                .flowOn(DiskCoroutines.dispatcher)
                .handleRequest("fetchSettings")
                .collect(SettingsResultCollector)
        }
    }

    fun isWebAccessEnabled(): Boolean = webAccessEnabled.value

    /**
     * Both Stored getters read settingsStore, not the preference store that updateSetting writes.
     */
    fun isFileToMindMapStored(): Boolean = settingsStore.isEnabled()

    fun getThemeMode(): ThemeMode = themeMode.value

    fun getSelectedItem(): MapifyFeature? = selectedItem.value

    fun isWebAccessStored(): Boolean = settingsStore.isFeatureVisible()

    /**
     * This is the only writer of webAccessEnabled, which isWebAccessEnabled reads.
     */
    internal fun setWebAccessEnabled(enabled: Boolean) {
        webAccessEnabled.value = enabled
    }

    
    /**
     * Does the same write as PreferenceSaver: one fixed key and value on the disk dispatcher, with
     * failures logged and not rethrown.
     */
    class PreferenceSetter(
        private val set: Preferences.Key<Any>,
        private val value: Any
    ) {
        suspend operator fun invoke() = DiskCoroutines.withDisk {
            try {
                Preference.edit {
                    it[set] = value
                }
            } catch (e: Throwable) {
                Logging.getLogger("Preference").error(
                    "Failed to set ${set.name} with $value", e
                )
            }
        }
    }

    /**
     * Reads the store's first snapshot. A missing key or any thrown error yields default, and the
     * error is logged.
     */
    class PreferenceGetter(
        private val key: Preferences.Key<Any>,
        private val default: Any
    ) {
        suspend operator fun invoke(): Any = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }
    }
    
    /**
     * Uses the same lookup as PreferenceGetter: the first snapshot, with default on absence or
     * error.
     */
    class PreferenceReader(
        private val key: Preferences.Key<Any>,
        private val default: Any
    ) {
        suspend operator fun invoke(): Any = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }
    }

    /**
     * Uses the same lookup again, returning default when the key is absent or the read throws.
     */
    class PreferenceLoader(
        private val key: Preferences.Key<Any>,
        private val default: Any
    ) {
        suspend operator fun invoke(): Any = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }
    }

    // Clears the selection once the request finishes; on error also runs the callback.
    class StateCollector(
        private val viewModel: PreferencesViewModel,
        private val onError: () -> Unit
    ) : FlowCollector<Resource<Any?>> {
        /**
         * States other than Success and Failure change nothing, so the selection stays set while
         * the request is pending.
         */
        override suspend fun emit(value: Resource<Any?>) {
            when (value) {
                is Resource.Success -> viewModel.onItemSelected(null)
                is Resource.Failure -> {
                    viewModel.onItemSelected(null)
                    onError()
                }
                else -> Unit
            }
        }
    }
}
