package tech.cylato.ui.preferences

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.PreferenceKeys
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.ToastUtils
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.handleRequest
import tech.cylato.api.aigc.toWireName
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.login.LoginActions

/**
 * Holds the preferences screen state and keeps the AI feature settings in local preferences in
 * step with the account settings on the server.
 */
class PreferencesViewModel(
    private val accountRequester: AccountApi2,
    private val signInStateProvider: LoginActions,
) : JobViewModel() {

    enum class ThemeMode {
        NONE,
        DARK_MODE,
    }

    private val selectedItem = mutableStateOf<MapifyFeature?>(null)
    private val fileToMindMapEnabled = mutableStateOf(false)
    private val webAccessEnabled = mutableStateOf(false)
    private val settingsStore = AiSettingsStore()
    private val themeMode = mutableStateOf(ThemeMode.NONE)

    /**
     * Collects the stored UI mode preference for the view model's lifetime, then loads the
     * settings once.
     */
    init {
        viewModelScope.launch {
            val pref = PreferenceKeys.appUiMode
            val key = pref.key()
            val defaultValue = pref.default()
            val dataFlow = Preference.data
            // Emits the stored value, or the key's default when it is absent, on every preference
            // change; reading runs on the IO dispatcher.
            PreferenceFlow(dataFlow, key, defaultValue)
                .flowOn(Dispatchers.IO)
                .collect(SettingsCollector(this@PreferencesViewModel))
        }
        loadSettings()
    }

    private fun onItemSelected(item: MapifyFeature) {
        selectedItem.value = item
    }

    fun setThemeMode(mode: ThemeMode) {
        themeMode.value = mode
    }

    fun setFileToMindMapEnabled(enabled: Boolean) {
        fileToMindMapEnabled.value = enabled
    }

    /**
     * The write runs on the disk scope, so it is not cancelled with the view model and this
     * returns before the value is stored.
     */
    fun persistDarkMode(enabled: Boolean) {
        val key = PreferenceKeys.appUiMode.key()
        DiskCoroutines.scope.launch {
            SavePreferenceJob(key, enabled).run()
        }
    }

    /**
     * Below the Pro tier only a toast is shown: nothing is tracked or saved.
     */
    fun switchModel(enabled: Boolean) {
        val usageStatus = CreditsManager.usageStatus
        if (usageStatus < PrivilegeModel.Pro) {
            ToastUtils.showLongToast(everClickable.R.string.upgrade_required)
            return
        }
        if (enabled) {
            AnalyticsEvent.Settings_switchgpt4.track()
        } else {
            AnalyticsEvent.Settings_switchgpt35.track()
        }
        updateSetting(MapifyFeature.FILE_TO_MIND_MAP, enabled)
    }

    /**
     * Needs at least the Starter tier; otherwise only a toast is shown.
     */
    fun toggleWebAccess(enabled: Boolean) {
        val usageStatus = CreditsManager.usageStatus
        if (usageStatus < PrivilegeModel.Starter) {
            ToastUtils.showLongToast(everClickable.R.string.upgrade_required)
            return
        }
        updateSetting(MapifyFeature.WEB_ACCESS, enabled)
    }

    /**
     * value must be a Boolean for FILE_TO_MIND_MAP and WEB_ACCESS and a Complexity for COMPLEXITY;
     * any other type throws ClassCastException inside the job.
     */
    fun updateSetting(item: MapifyFeature, value: Any) {
        launchJob {
            onItemSelected(item)

            // Each branch launches the local save of the new value before the request and keeps a
            // closure that writes back the value read before that save.
            val storeKeyValue: () -> Unit
            when (item) {
                MapifyFeature.FILE_TO_MIND_MAP -> {
                    val pref = PreferenceKeys.aiFeatureFileToMindMapEnabled
                    val boolValue = value as Boolean
                    val key = pref.key()
                    val defaultValue = pref.default()
                    // Read synchronously so the old value is captured before the new value's write
                    // is launched; a missing key falls back to the preference default.
                    val previousValue = runBlocking {
                        Preference.data.first()[key] ?: defaultValue
                    }
                    DiskCoroutines.scope.launch {
                        SavePreferenceJob(key, boolValue).run()
                    }
                    // Writes the value read before this update back to the preference
                    storeKeyValue = {
                        DiskCoroutines.scope.launch {
                            SavePreferenceJob(pref.key(), previousValue).run()
                        }
                    }
                }
                MapifyFeature.WEB_ACCESS -> {
                    val pref = PreferenceKeys.aiFeatureWebAccessEnabled
                    val boolValue = value as Boolean
                    val key = pref.key()
                    val defaultValue = pref.default()
                    val previousValue = runBlocking {
                        Preference.data.first()[key] ?: defaultValue
                    }
                    DiskCoroutines.scope.launch {
                        SavePreferenceJob(key, boolValue).run()
                    }
                    storeKeyValue = {
                        DiskCoroutines.scope.launch {
                            SavePreferenceJob(pref.key(), previousValue).run()
                        }
                    }
                }
                MapifyFeature.COMPLEXITY -> {
                    val pref = PreferenceKeys.aiFeatureComplexity
                    val complexityValue = value as Complexity
                    // Complexity is stored as its wire name string, not as the enum.
                    val stringValue = complexityValue.toWireName()
                    val key = pref.key()
                    val defaultValue = pref.default()
                    val previousValue = runBlocking {
                        Preference.data.first()[key] ?: defaultValue
                    }
                    DiskCoroutines.scope.launch {
                        SavePreferenceJob(key, stringValue).run()
                    }
                    storeKeyValue = {
                        DiskCoroutines.scope.launch {
                            SavePreferenceJob(pref.key(), previousValue).run()
                        }
                    }
                }
            }

            // Settings not being changed come from settingsStore, so the request always carries
            // both flags.
            val isFileToMindMap = if (item == MapifyFeature.FILE_TO_MIND_MAP) {
                value as Boolean
            } else {
                isFileToMindMapStored
            }
            val isWebAccess = if (item == MapifyFeature.WEB_ACCESS) {
                value as Boolean
            } else {
                isWebAccessStored
            }
            // The model follows the file-to-mind-map flag. Example: enabling FILE_TO_MIND_MAP
            // sends Powerful with the stored web access flag.
            val model = if (isFileToMindMap) ModelV3.Powerful else ModelV3.Instant
            // Complexity is sent only when it is the setting being changed, otherwise null.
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
            // Without an account no request is made; the three features are reset locally to off,
            // off and Medium.
            if (!signInStateProvider.hasAccount()) {
                val keyValueStore = PreferenceKeys
                val fileToMindMapKey = keyValueStore.aiFeatureFileToMindMapEnabled.key()
                DiskCoroutines.scope.launch {
                    SavePreferenceJob(fileToMindMapKey, false).run()
                }
                val webAccessKey = keyValueStore.aiFeatureWebAccessEnabled.key()
                DiskCoroutines.scope.launch {
                    SavePreferenceJob(webAccessKey, false).run()
                }
                val stringValue = Complexity.Medium.toWireName()
                val complexityKey = keyValueStore.aiFeatureComplexity.key()
                DiskCoroutines.scope.launch {
                    SavePreferenceJob(complexityKey, stringValue).run()
                }
                return@launchJob
            }
            // With an account, the server settings are fetched and passed to
            // SettingsResultCollector.
            accountRequester
                .querySettings()
                .flowOn(DiskCoroutines.dispatcher)
                .handleRequest("fetchSettings")
                .collect(SettingsResultCollector)
        }
    }

    val isWebAccessEnabled: Boolean
        get() = webAccessEnabled.value

    /**
     * Both stored flags read settingsStore, not the Compose state fields.
     */
    val isFileToMindMapStored: Boolean
        get() = settingsStore.isFileToMindMapEnabled

    val getThemeMode: ThemeMode
        get() = themeMode.value

    val getSelectedItem: MapifyFeature?
        get() = selectedItem.value

    val isWebAccessStored: Boolean
        get() = settingsStore.isEnabled

    internal fun setWebAccessEnabled(enabled: Boolean) {
        webAccessEnabled.value = enabled
    }
}
