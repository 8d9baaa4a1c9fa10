/*
 * Holds the polling helpers shared by the history tests, along with proxy-based LoginActions and
 * PaywallLauncher objects and an upload helper, and tests the history screen and view model with
 * them. start must run first in each test. It sets up the app context, signs in when asked to, and
 * builds a HistoryFileRepository on the API client. It also starts Koin with view models that
 * share that repository and the recording launcher. Maps uploaded through the returned repository
 * are then what the history lists. Launcher calls land in recorder.calls for the assertions.
 */
package tech.cylato.ui.history

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.network.ApiClientFactory
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.signIn
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.requester.UserFileApi
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.summarytask.SummaryTaskViewModel

/** Runs the main looper (view-model jobs) until [done] holds; disk work runs on its own threads. */
fun waitFor(seconds: Int = 20, done: () -> Boolean) {
    // The deadline is fixed once; at the default of 20 seconds it lies 20000 ms ahead.
    val end = System.currentTimeMillis() + seconds * 1000
    // Each round advances 200 ms of main-looper time and then sleeps 20 ms of real time, so
    // background threads can deliver before done is checked again.
    while (!done()) {
        // Once the deadline passes, check throws IllegalStateException with "timed out", failing
        // the test rather than hanging it.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        Thread.sleep(20)
    }
}

/** Lets [ms] of main-looper time pass (debounces, polls), giving disk threads time to answer. */
fun idle(ms: Long) = repeat((ms / 200).toInt()) {
    // Rounds are ms / 200 with integer division: 1000 gives 5 rounds, 450 gives 2, and anything
    // under 200 gives none.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
    Thread.sleep(50)
}

/**
 * The proxy answers hasAccount with signedIn; every other method called on it returns null.
 */
fun account(signedIn: Boolean) = Proxy.newProxyInstance(LoginActions::class.java.classLoader, arrayOf(LoginActions::class.java)) { _, m, _ ->
    if (m.name == "hasAccount") signedIn else null
} as LoginActions

/** A PaywallLauncher that records the names of the calls made to it, with their arguments. */
class LauncherRecorder {
    /**
     * Calls are kept in the order made. A method called with no arguments gets an empty array,
     * because the proxy receives null for them.
     */
    val calls = mutableListOf<Pair<String, Array<Any?>>>()
    /**
     * Every call is recorded and returns null.
     */
    val launcher = Proxy.newProxyInstance(PaywallLauncher::class.java.classLoader, arrayOf(PaywallLauncher::class.java)) { _, m, args ->
        calls += m.name to (args ?: emptyArray()); null
    } as PaywallLauncher
}

/** Stores a one-topic map at the stand-in server, as the editor uploads it. */
fun UserFileApi.store(id: String, title: String) = runBlocking {
    // The map body: one root topic titled with the given title and no children.
    val content = """{"rootTopic":{"title":"$title","children":[]}}"""
    // Uploads the body, a wrapper holding it as relatedFile content, and metadata whose
    // generateInfo has mode "prompt" and input "A map of <title>". The generator-info test reads
    // these back. check fails the test when the result is not a success.
    check(uploadAll(id, content.toByteArray(), """{"relatedFile":{"content":$content}}""".toByteArray(),
        """{"title":"$title","backgroundColor":"#FFFFFF","generateInfo":{"actualMode":"prompt","inputValue":"A map of $title"}}""".toByteArray(), null).success)
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class HistoryTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * JUnit makes a new test instance per method, so each test starts with an empty call list.
     */
    private val recorder = LauncherRecorder()

    @After
    fun tearDown() = stopKoin()

    /**
     * Must run before setContent or any repository use: it fills AppContext, fixes the locale,
     * signs in on request and starts Koin, returning the repository the view models read.
     */
    private fun start(signedIn: Boolean): UserFileApi {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppContext.context = context
        AppContext.appContext = context
        // A fixed US locale keeps the time-based labels in English whatever the machine's locale
        // is.
        AppContext.setPrettyTimeLocale(java.util.Locale.US)
        net.fenbevo.donut.common.utils.AnalyticsEvent.initialize(context)
        if (signedIn) signIn()
        // This repository is shared by the Koin history view model and the caller, so uploads
        // through it are what the screen lists.
        val files = HistoryFileRepository(ApiClientFactory.create(HistoryApi::class.java) as HistoryApi)
        startKoin {
            modules(module {
                // account(signedIn) makes the view model's signed-in state match whether signIn
                // ran above.
                viewModel { HistoryViewModel(context, files, account(signedIn)) }
                viewModel { GenerateDataViewModel() }
                viewModel {
                    SummaryTaskViewModel(
                        SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory()),
                        ResourceStoreFactory(), recorder.launcher, account(signedIn), object : DevMarker { override fun isInsertMockedWorkerTask() = false; override fun isBypassSubscribedOnly() = false },
                    )
                }
                // Screens that resolve PaywallLauncher get the recorder's proxy, so their requests
                // become entries in recorder.calls.
                single { recorder.launcher }
            })
        }
        return files
    }

    @Test
    fun deletingAMapRemovesItOnTheServer() {
        val files = start(signedIn = true)
        files.store("map-a", "A")
        files.store("map-b", "B")
        // Built directly rather than through Koin, so the test can call it and read its state
        // without a composition.
        val vm = HistoryViewModel(ApplicationProvider.getApplicationContext(), files, account(true))
        vm.refresh()
        // files stays null until the first load finishes.
        waitFor { vm.files != null }
        // Maps uploaded moments ago fall under Today; getValue throws if that group is missing.
        vm.deleteUserFile(vm.files!!.getValue(HistoryGroup.Today).first { it.id == "map-a" })
        waitFor { vm.loading }
        // The server's own list is read, not the view model's, to prove the delete reached the
        // server.
        assertEquals(listOf("map-b"), runBlocking { files.listUserFiles() }.map { it.id })
    }

    @Test
    fun generatorInfo_showsWhatTheMapWasMadeFrom_andItsNameOpensTheMap() {
        start(signedIn = true).store("map-lakes", "Lakes")
        compose.setContent { HistoryScreen(onBack = null) }
        waitFor { runCatching { compose.onNodeWithText("Lakes").assertExists() }.isSuccess }
        // A long press on the title opens the map's generator info, where the stored mode appears
        // as "Mode: Prompt" and tapping it shows the stored input.
        compose.onNodeWithText("Lakes").performTouchInput { longClick() }
        compose.onNodeWithText("Mode: Prompt").performClick()
        compose.onNodeWithText("A map of Lakes").assertExists()

        // With the info open, the title appears more than once; the last match is the one clicked.
        compose.onAllNodesWithText("Lakes").onLast().performClick()
        waitFor { recorder.calls.any { it.first == "openMindmap" } }
        // single fails if openMindmap was called more than once; its second argument is the
        // MindMap opened.
        assertEquals("map-lakes", (recorder.calls.single { it.first == "openMindmap" }.second[1] as MindMap).id)
        compose.onNodeWithText("A map of Lakes").assertDoesNotExist()
    }

    @Test
    fun signedOut_showsTheSignInButton_whichOpensSignIn() {
        start(signedIn = false)
        compose.setContent { HistoryScreen(onBack = null) }
        compose.waitForIdle()
        compose.onNodeWithText("Sign in").performClick()
        // single also proves that the click made exactly one launcher call.
        assertEquals("launchSignIn", recorder.calls.single().first)
    }
}
