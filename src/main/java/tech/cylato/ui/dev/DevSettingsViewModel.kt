/*
 * Holds developer toggles as Compose state backed by the preference store exposed through
 * Preference.data and Preference.edit. Three states are read once at construction, and a flow
 * collector keeps the mocked-worker flag in sync. Most setters change the in-memory state first,
 * then save on DiskCoroutines.scope, while the override flag is kept only in memory. Read and
 * write failures are logged and not thrown.
 */
package tech.cylato.ui.dev

import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.LocaleManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import net.fenbevo.donut.common.utils.DefaultPreferencePair
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference

class DevSettingsViewModel : ViewModel(), DevMarker {
    /**
     * Each runBlocking blocks the constructing thread until loadPreference returns, so creating
     * this ViewModel waits on three separate reads.
     */
    private val useDevServerState = mutableStateOf(runBlocking { loadPreference(useDevServerKey.key, useDevServerKey.default) })
    private val remoteIpState = mutableStateOf(runBlocking { loadPreference(remoteIpKey.key, remoteIpKey.default) })
    /**
     * Not persisted, so every new instance starts with override off.
     */
    private val overrideState = mutableStateOf(false)
    /**
     * Stays false until the init collector delivers its first value, so it can read false briefly
     * even when true is stored.
     */
    private val insertMockedWorkerState = mutableStateOf(false)

    /**
     * Initializers run in declaration order, so insertMockedWorkerState must be declared above
     * this block. The collector lives as long as viewModelScope.
     */
    init {
        Preference.data
            .map { it[insertMockedWorkerKey.key] ?: insertMockedWorkerKey.default }
            .onEach { insertMockedWorkerState.value = it }
            .launchIn(viewModelScope)
    }

    private val bypassSubscribedState = mutableStateOf(runBlocking { loadPreference(bypassSubscribedKey.key, bypassSubscribedKey.default) })

    fun isUseDevServer(): Boolean = useDevServerState.value
    val remoteIp: String get() = remoteIpState.value
    fun isOverrideEnabled(): Boolean = overrideState.value
    override fun isInsertMockedWorkerTask(): Boolean = insertMockedWorkerState.value
    override fun isBypassSubscribedOnly(): Boolean = bypassSubscribedState.value

    /**
     * The state changes at once and the save runs later. If the save fails, the change survives
     * only in memory.
     */
    fun setBypassSubscribedOnly(value: Boolean) {
        updateBypassState(value)
        DiskCoroutines.scope.launch {
            saveSetting(bypassSubscribedKey.key, value)
        }
    }

    fun setOverrideEnabled(value: Boolean) {
        overrideState.value = value
    }

    /**
     * Unlike the other setters, this leaves insertMockedWorkerState alone. The new value appears
     * only after the write reaches Preference.data and the collector set up in init copies it
     * back.
     */
    fun setInsertMockedWorkerTask(value: Boolean) {
        DiskCoroutines.scope.launch {
            saveSetting(insertMockedWorkerKey.key, value)
        }
    }

    fun setRemoteIp(value: String) {
        updateRemoteIp(value)
        DiskCoroutines.scope.launch {
            saveSetting(remoteIpKey.key, value)
        }
    }

    fun setUseDevServer(value: Boolean) {
        updateUseDevServer(value)
        DiskCoroutines.scope.launch {
            saveSetting(useDevServerKey.key, value)
        }
    }

    /**
     * Joins the fixed base, the entry name, LocaleManager's language query and a fixed version
     * parameter. For entry "home", the path ends in home.html followed by that query.
     */
    fun buildAssetUrl(entry: String): String {
        val query = LocaleManager.getLanguageQuery()
        val queryPart = "?${query}&version=3.4.0"
        // The dev server settings are read but do not affect the URL
        remoteIp
        val base = "http://appassets.androidplatform.net/snowdance/$entry.html"
        isUseDevServer()
        return base + queryPart
    }

    /**
     * Every key gets a DevHelper prefix, so "UseDevServer" is stored as DevHelperUseDevServer with
     * default false.
     */
    companion object PrefKeys {
        private val bypassSubscribedKey = booleanSetting("BypassSubscribedOnlyActions")

        private val useDevServerKey = booleanSetting("UseDevServer")

        private val remoteIpKey = stringSetting("RemoteIp", "")
        private val insertMockedWorkerKey = booleanSetting("InsertMockedWorkerTask")

        private fun booleanSetting(key: String) = createBooleanPref("DevHelper$key")

        private fun stringSetting(key: String, defaultValue: String) =
            createStringPref("DevHelper$key", defaultValue)

        private fun createBooleanPref(key: String) =
            DefaultPreferencePair(booleanPreferencesKey(key), false)

        private fun createStringPref(key: String, defaultValue: String) =
            DefaultPreferencePair(stringPreferencesKey(key), defaultValue)
    }

    /**
     * Uses only the first emission of Preference.data. It returns defaultValue when the key is
     * absent or the read throws.
     */
    private suspend fun <T> loadPreference(key: Preferences.Key<T>, defaultValue: T): T {
        return runCatching {
            Preference.data.first()[key] ?: defaultValue
        }.onFailure {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", it)
        }.getOrDefault(defaultValue)
    }

    /**
     * Errors from the edit are logged and not rethrown, so launching callers never see a failed
     * write.
     */
    private suspend fun <T> saveSetting(key: Preferences.Key<T>, value: T) {
        DiskCoroutines.withDisk {
            runCatching {
                Preference.edit { it[key] = value }
            }.onFailure {
                Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", it)
            }
        }
    }

    /**
     * These helpers only change Compose state; the public setters handle saving.
     */
    private fun updateBypassState(value: Boolean) {
        bypassSubscribedState.value = value
    }

    private fun updateRemoteIp(value: String) {
        remoteIpState.value = value
    }

    private fun updateUseDevServer(value: Boolean) {
        useDevServerState.value = value
    }

}
