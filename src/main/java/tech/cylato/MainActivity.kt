/*
 * Serves as a pass-through launch activity. If the app was last run below version 58 and consent
 * is incomplete, it shows a privacy screen first. Otherwise, or once the user decides, it runs
 * launch migrations and raises the stored version. It then configures crash reporting, forwards
 * the launching intent's data, type, clip data and extras to MapifyEntryActivity, and finishes.
 * Consent is kept in preferences: reads block on the first DataStore value, and writes are
 * launched on the disk coroutine scope.
 */
package tech.cylato

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.Preferences
import com.appsflyer.AppsFlyerLib
import app.common.LocaleManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.exts.openUrl
import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import screen.ScreenSetup
import tech.cylato.mapify.entry.MapifyEntryActivity
import web.WebPages

class MainActivity : BaseActivity() {
    /**
     * Computed once per activity. For example, last version 57 with consent true but ad id sending
     * off still gives true.
     */
    private val consentPromptNeeded by lazy {
        return@lazy App.getLastVersion() < 58
                && (!consent || !App.getSendAdId())
    }

    private val chineseLocale by lazy {
        "zh-CN".equals(LocaleManager.getLanguageTag(), true)
    }

    override fun initView() {
        ScreenSetup.install(this)
        // 判断是否需要显示同意弹框
        if (!consentPromptNeeded) {
            // With no prompt needed, the activity forwards and finishes here; the setContent below
            // then renders only an empty theme.
            launchEntry()
        }

        setContent {
            CylatoTheme {
                if (consentPromptNeeded) {
                    val inChineseLocale = chineseLocale
                    privacyScreen(
                        inChineseLocale,
                        { openUrl(WebPages.getPrivacyPolicy()) },
                        { applyConsent(true) },
                        {
                            // Closing the task here stores nothing and leaves the version below
                            // 58, so the prompt shows again on the next launch.
                            if (chineseLocale) {
                                // 不允许在中文环境拒绝隐私协议
                                // 如果拒绝，直接退出应用
                                finishAndRemoveTask()
                            } else {

                                applyConsent(false)
                            }
                        }
                    )
                }
            }
        }
    }


    /**
     * Whichever choice was made, ad id sending is switched on and AppsFlyer started, but only if
     * sending was off before.
     */
    private fun applyConsent(allowed: Boolean) {
        storeConsent(allowed)
        if (!App.getSendAdId()) {
            App.setSendAdId(true)
            AppsFlyerLib.getInstance().start(this)
        }

        launchEntry()
    }

    private fun storeConsent(allowed: Boolean) {
        recordConsent(allowed)
    }

    private fun launchEntry() {
        // Migrations and the version bump run only when this activity roots its task. Raising the
        // version to 58 is what makes consentPromptNeeded false on later launches.
        if (isTaskRoot) {
            launchMigrations.forEach {
                // Each migration checks the old version before it is raised below.
                if (it.accepts(App.getLastVersion())) {
                    it.restoreAnalyticsUserId()
                }
            }

            if (App.getLastVersion() < 58) {
                App.setLastVersion(58)
            }
        }

        CrashUtils.setupCrashlytics(consent)
        logger.info(Logging.deviceInfo)

        // entry
        val data = intent.data
        val type = intent.type
        val clipData = intent.clipData
        val extras: Bundle? = intent.extras
        logger.info(
            "MainActivity Intent " +
                    "data: $data, type: $type, clipdata: $clipData, shortcutName: ${intent.getStringExtra("shortcut_name")}"
        )
        val entry = Intent(this@MainActivity, MapifyEntryActivity::class.java).apply {
            // Together: setData alone clears the type and setType alone the data.
            setDataAndType(data, type)
            // Clip data and extras are copied only when the launching intent has them.
            clipData?.let { setClipData(clipData) }
            extras?.let { putExtras(it) }
        }
        startActivity(entry)

        // Finishing keeps this activity off the back stack behind the entry screen.
        finish()
    }

    companion object {
        /**
         * Each read blocks the calling thread until the preferences flow emits.
         */
        val consent
            get() = PreferenceKeys.sendCrashReport.run {
                runBlocking {
                    readPref(key, default)
                }
            }

        /**
         * The write is launched without waiting for it, while crash reporting is switched to the
         * new value at once.
         */
        fun recordConsent(allowed: Boolean) {
            PreferenceKeys.sendCrashReport.key.also { key ->
                DiskCoroutines.scope.launch {
                    DiskCoroutines.withDisk {
                        writePref(key, allowed)
                    }
                }
            }
            CrashUtils.setupCrashlytics(allowed)
        }

        /**
         * A missing key gives the default, and so does any error, which is logged.
         */
        private suspend fun readPref(key: Preferences.Key<Boolean>, default: Boolean) = try {
            Preference.data.first()[key] ?: default
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to get ${key.name}", e)
            default
        }

        /**
         * Errors are logged and swallowed, so callers get no failure signal.
         */
        private suspend fun writePref(key: Preferences.Key<Boolean>, value: Boolean) = try {
            Preference.edit {
                it[key] = value
            }
        } catch (e: Throwable) {
            Logging.getLogger("Preference").error("Failed to set ${key.name} with $value", e)
        }
    }
}
