/*
 * Renders the entry home list and the prompt sheet over a real MapifyPromptViewModel wired to live
 * API clients. It checks that a source tile selects its mode, that Create only opens the editor
 * for a well-formed link, that a picked image's name shows in the sheet, and that a low-credit
 * account gets a warning instead of starting anything. setUp signs in, prepares the host context
 * and stores an account id before any repository is built. It then binds the same view model,
 * login and quota objects in Koin, so the composables resolve the instances the test drives. The
 * compose clock is advanced by hand so the form's delayed check has run before each assertion.
 */
package tech.cylato.mapify.entry

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assertIsNotEnabled
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import entry.IMapifyEntry
import entry.MapifyEntry
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import launcher.Host
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.PaywallLauncherImpl
import server.TestServer
import server.signIn
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.AIGCApi
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.HistoryApi
import tech.cylato.mapify.prompt.MapifyPromptViewModel
import tech.cylato.mapify.prompt.PromptSheetContent
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.QuotaViewModel
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.dev.DevSettingsViewModel
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.preferences.BooleanPreference
import tech.cylato.ui.preferences.PreferencesViewModel
import tech.cylato.ui.summarytask.SummaryTaskViewModel
import java.io.File

/**
 * Home list pane to the web-page sheet: a tile opens its form; an empty or malformed link is held back, a link reaches
 * the editor; a picked file shows in its form.
 */
@RunWith(RobolectricTestRunner::class)
class MapifyEntryHomeTest {
    /**
     * An Android compose rule, so the view model and its entry object get a real
     * ComponentActivity.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Shared by the test and Koin's single { vm }, so state changed by clicks can be read straight
     * from it.
     */
    private lateinit var vm: MapifyPromptViewModel
    /**
     * Kept so the low-credit test can spend credits with web searches before the screen is set.
     */
    private lateinit var aigc: AigcRepository
    /**
     * Kept so the low-credit test can refetch the balance after spending.
     */
    private lateinit var quota: QuotaViewModel

    @Before
    fun setUp() {
        signIn()
        Host.prepareContext()
        // An account id must be stored before the view model is built; with an empty one the
        // prompt view model tests show the sheet staying closed and sign-in opening instead.
        runBlocking { Preference.edit { it[PreferenceKeys.accountId.key] = "reader@example.org" } }
        val account = AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit)
        aigc = AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi)
        val tasks = SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory())
        val login = LoginViewModel()
        // The quota view model takes the same login object that Koin serves as LoginActions, so
        // both read one sign-in state.
        quota = QuotaViewModel(login, aigc)
        val activity = compose.activity
        // The entry factory lambda refers to vm itself; it is not run here, so by the time it is
        // called the lateinit field has been assigned.
        vm = MapifyPromptViewModel(
            activity, aigc, account, HistoryFileRepository(ApiClientFactory.create(HistoryApi::class.java) as HistoryApi), tasks,
            PaywallLauncherImpl(), { MapifyEntry(activity, vm) }, BooleanPreference { false }, login, ResourceStoreFactory(),
            quota,
        )
        // Each single returns one of the objects built above, except the paywall launcher and dev
        // marker, which are made on first request.
        startKoin {
            modules(module {
                single<AccountApi2> { account }
                single<LoginActions> { login }
                single<CreditRepository> { quota }
                single<PaywallLauncher> { PaywallLauncherImpl() }
                single<DevMarker> { DevSettingsViewModel() }
                single { vm }
                // The pickers register on an activity not yet started, as the entry activity's do.
                single<IMapifyEntry> { MapifyEntry(Robolectric.buildActivity(ComponentActivity::class.java).create().get(), vm) }
                viewModel { FavoriteModeViewModel(get()) }
                viewModel { PreferencesViewModel(get(), get()) }
                // The summary task view model shares the tasks repository with the prompt view
                // model; its last three arguments are resolved from this module.
                viewModel { SummaryTaskViewModel(tasks, ResourceStoreFactory(), get(), get(), get()) }
            })
        }
        // Called on the UI thread, once, before any content is set.
        compose.runOnUiThread { vm.initialize(activity) }
    }

    /**
     * Stops Koin so the next test's setUp can start its own graph.
     */
    @After
    fun tearDown() = stopKoin()

    /** The form checks its text a moment after typing stops. */
    private fun settle() {
        // Moves the compose clock 200 ms of virtual time, past the wait after typing; waitForIdle
        // then lets the resulting recomposition finish.
        compose.mainClock.advanceTimeBy(200)
        compose.waitForIdle()
    }

    @Test
    fun aWebsiteTileOpensItsSheetAndOnlyAWellFormedLinkOpensTheEditor() {
        // Shows the sheet for the current mode only while the sheet state is open and a mode is
        // set, and the list otherwise, so a tile click swaps the content in place.
        compose.setContent {
            val mode = vm.generateMode
            if (vm.sheetState?.isOpen == true && mode != null) PromptSheetContent(mode, vm::resetPicker) else ListContent(isLargeScreen = false)
        }
        compose.onNodeWithText("Website").performClick()
        // The tile click sets the mode on the shared view model before the click returns.
        assertEquals(SourceType.Website, vm.generateMode)
        settle()
        // With the field still empty, Create is disabled.
        compose.onNodeWithText("Create").assertIsNotEnabled()

        // Malformed text lets Create be clicked, but the click only shows the invalid-URL message.
        compose.onNode(hasSetTextAction()).performTextInput("not a link")
        settle()
        compose.onNodeWithText("Create").performClick()
        compose.onNodeWithText("Invalid URL").assertExists()
        // No activity started: the malformed link never reaches the editor.
        assertNull(shadowOf(compose.activity).nextStartedActivity)

        // The link comes from TestServer.page with a short HTML body, so it points at a page the
        // server can fetch.
        val link = TestServer.page("owls", "<title>Owls</title><p>Owls hunt at night.</p>")
        // Replacement clears the malformed text first; plain input would append to it.
        compose.onNode(hasSetTextAction()).performTextReplacement(link)
        settle()
        compose.onNodeWithText("Create").performClick()
        var started: android.content.Intent? = null
        // The editor starts after asynchronous work, so the started-intent queue is polled for up
        // to 20 s; each read removes the intent it returns.
        compose.waitUntil(20_000) { started = shadowOf(compose.activity).nextStartedActivity; started != null }
        // The editor gets the request as a serializable generate_source extra; for a link it is a
        // SummarizeAction carrying the same URL.
        val action = started!!.getSerializableExtra("generate_source") as SnowdanceAction.SummarizeAction
        assertEquals(link, action.request.link)

        // A small made-up .png; only its file name is checked.
        val image = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The URI is handed straight to onActivityResult after opening the Image sheet, without
        // going through a picker.
        compose.runOnUiThread { vm.showGenerateSheet(SourceType.Image); vm.onActivityResult(Uri.fromFile(image)) }
        // The name appears only after the view model has handled the URI, so the test waits for
        // it.
        compose.waitUntil(20_000) { compose.onAllNodesWithText(image.name).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun withFewCreditsLeftTheFirstCreateWarnsOfThemInstead() {
        // Spends credits on the server with eight completed web searches; last() waits for each
        // request to finish.
        repeat(8) { runBlocking { aigc.webSearch("bees").last() } }
        // Refreshes the balance so the screen sees the lowered credits once it is composed.
        runBlocking { quota.fetchCredits() }
        // The whole entry screen this time, so the warning dialog can appear over the sheet.
        compose.setContent { MapifyEntryScreen() }
        compose.onNodeWithText("Prompt").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("Bees")
        settle()
        compose.onNodeWithText("Create").performClick()

        // Create shows the low-credit warning instead of opening the editor.
        compose.onNodeWithText("You are running low on credits.").assertExists()
        // Cancel dismisses the warning, and no activity is started afterwards.
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("You are running low on credits.").assertDoesNotExist()
        assertNull(shadowOf(compose.activity).nextStartedActivity)
    }
}
