/*
 * Runs the settings and language screens in Robolectric against a local TestServer. Each test
 * starts the server and the app, clears the stored preferences, and resets them afterwards. The
 * AI-switch tests sign in on a plan and wait until the plan and server settings reach the app,
 * then check a switch in both places. The other tests cover the theme mode, the app locale, and
 * the bug report: a chooser wrapping an email with every log file, plus copies of the logs in
 * Downloads.
 */
package tech.cylato.ui.preferences

import android.content.Intent
import android.net.Uri
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.FileProvider
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ActivityScenario
import app.common.AppContext
import app.network.ApiClientFactory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import launcher.Host
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import server.TestServer
import server.signIn
import server.waitFor
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.server.AccountApi
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.R
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.preview.DownloadsStandIn

/** The settings screen as the home top bar opens it, the language picker, and the bug report. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Hosts no content itself. The tests launch real activities with ActivityScenario, and the
     * rule finds the Compose content those activities set.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun start() {
        TestServer.start()
        Host.startApp()
        // The startup initializer keeps the first test's context (androidx-startup runs it once per JVM).
        AppContext.context = RuntimeEnvironment.getApplication()
        AppContext.appContext = AppContext.context
        // Stored preferences are cleared before each test, so no value from an earlier test
        // decides what the screen shows.
        runBlocking { Preference.edit { it.clear() } }
    }

    @After
    fun stop() {
        // The same clearing, plus an empty locale list, stops the dark-mode and language choices
        // from carrying into later tests in this JVM.
        runBlocking { Preference.edit { it.clear() } }
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        stopKoin()
    }

    /**
     * Reads one snapshot of the preference store. It returns null while the key has never been
     * written.
     */
    private fun stored(key: androidx.datastore.preferences.core.Preferences.Key<*>) = runBlocking { Preference.data.first()[key] }

    /**
     * The email is made unique with nanoTime, so accounts on the shared server never collide. The
     * plan and a "concise" complexity are set on the server account before the user info is
     * fetched, so the fetched info carries them. The test waits until the login view model reports
     * an account.
     */
    private fun signInOn(plan: String): StandInServer.Account {
        val email = "settings${System.nanoTime()}@example.org"
        signIn(email)
        val account = TestServer.server.account(email)!!
        account.plan = plan
        account.settings.addProperty("mindmapComplexity", "concise")
        val login: LoginViewModel = GlobalContext.get().get()
        val service = AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit)
        login.applyUserInfo(runBlocking { service.fetchUserInfo() }, true)
        waitFor("sign-in") { login.hasAccount() }
        return account
    }

    /** Opens the settings and waits until the plan and the server's settings have arrived. */
    private fun openSettings(plan: PrivilegeModel): PreferencesViewModel {
        val scenario = ActivityScenario.launch(MapifySettingsActivity::class.java)
        lateinit var vm: PreferencesViewModel
        scenario.onActivity { vm = it.getViewModel() }
        // Matching "concise" shows the server settings seeded by signInOn were copied into the
        // local store. The test also waits until the view model has no job running, so later
        // clicks are not overtaken by that sync.
        waitFor("plan and settings") {
            CreditsManager.privilegeModel == plan && stored(PreferenceKeys.aiFeatureComplexity.key) == "concise" && !vm.hasJob()
        }
        return vm
    }

    /**
     * Searches the unmerged tree, where a switch and its title are separate nodes that can be
     * siblings. This finds the toggle in the row that carries the given title.
     */
    private fun switchOf(title: String) = compose.onNode(isToggleable() and hasAnySibling(hasText(title)), useUnmergedTree = true)

    @Test
    fun aiSwitchIsStoredHereAndOnTheServer() {
        val account = signInOn("pro")
        openSettings(PrivilegeModel.Pro)

        // The row is scrolled into view first, because the switch may sit below the visible part
        // of the screen.
        switchOf("Web access").performScrollTo().performClick()
        waitFor("web access stored and sent") {
            // Both the local flag and the server account's enableWebAccess must turn true, so the
            // click is stored and sent.
            stored(PreferenceKeys.aiFeatureWebAccessEnabled.key) == true && account.settings["enableWebAccess"].asBoolean
        }
        // The request carries the stored file-to-mind-map flag along (off: the instant model).
        assertEquals("v3-instant", account.settings["summarizeModel"].asString)
    }

    @Test
    fun onTheFreePlanTheSwitchesOnlyAskForAnUpgrade() {
        // The plan string "trail" yields PrivilegeModel.Trial here.
        val account = signInOn("trail")
        openSettings(PrivilegeModel.Trial)

        switchOf("File to mind map").assertIsNotEnabled()
        switchOf("Web access").performScrollTo().performClick()
        waitFor("the upgrade toast") { ShadowToast.getTextOfLatestToast() == "Upgrade required" }
        // The stored value is false rather than missing. The server flag also stays false, so the
        // click changed nothing.
        assertEquals(false, stored(PreferenceKeys.aiFeatureWebAccessEnabled.key))
        assertFalse(account.settings["enableWebAccess"].asBoolean)
    }

    @Test
    fun darkModeChangesTheTheme() {
        ActivityScenario.launch(MapifySettingsActivity::class.java)
        compose.onNodeWithText("Theme").performClick()
        // Auto is on by default. Turning it off stores mode 1, as the wait labelled light expects;
        // choosing Dark then stores 2 and sets the night mode to yes.
        switchOf("Auto").performClick() // auto off: the light and dark choices open up
        waitFor("light") { stored(PreferenceKeys.appUiMode) == 1 }
        compose.onNodeWithText("Dark").performClick()
        waitFor("dark") { stored(PreferenceKeys.appUiMode) == 2 }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun pickingALanguageChangesTheAppLocale() {
        ActivityScenario.launch(LanguagesActivity::class.java)
        compose.onNodeWithText("Deutsch").performScrollTo().performClick()
        // Picking a language is checked through AppCompatDelegate's application locales, which
        // must become exactly "de".
        waitFor("German") { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "de" }
    }

    @Test
    fun theBugReportCarriesTheLogFiles() {
        // A log file is written under filesDir/logs, the folder whose files the report is expected
        // to attach.
        val logs = File(AppContext.context.filesDir, "logs").apply { mkdirs() }
        File(logs, "app.log").writeText("started\n")
        // FileProvider keeps the roots of the first app it served in this JVM; this test's app has its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The app's FileProvider as the manifest declares it, and the Downloads collection (Robolectric installs neither).
        Robolectric.buildContentProvider(FileProvider::class.java).create(ProviderInfo().apply {
            authority = "tech.cylato.contentprovider"
            grantUriPermissions = true
            metaData = Bundle().apply { putInt("android.support.FILE_PROVIDER_PATHS", R.xml.file_paths) }
        })
        val downloads = Robolectric.setupContentProvider(DownloadsStandIn::class.java, "media")
        ActivityScenario.launch(MapifySettingsActivity::class.java)
        compose.onNodeWithText("Feedback").performScrollTo().performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        var chooser: Intent? = null
        // nextStartedActivity removes the intent it returns, so the test keeps the first non-null
        // one as the chooser.
        waitFor("the email chooser") { chooser = app.nextStartedActivity; chooser != null }
        // The chooser wraps the actual email intent in EXTRA_INTENT.
        val email = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.action)
        val files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Every attached URI must come from the app's FileProvider, and their file names must
        // equal the log folder's contents.
        assertEquals(listOf("tech.cylato.contentprovider"), files.map { it.authority }.distinct())
        assertEquals(logs.list()!!.sorted(), files.map { it.lastPathSegment }.sorted())
        // A copy of each log goes to Downloads.
        assertEquals(logs.list()!!.size, downloads.names.values.count { it.startsWith("mapify-app") })
    }
}
