/*
 * Launches ConversationActivity through ActivityScenario on a fully started app and checks its
 * screen, its top-bar actions, saving on Back, the AI topic menu and the damaged-file screen. The
 * map page is played by Page: it reaches the JsBridge registered as the WebView's Native
 * interface, sends page events into it as JSON, and answers the calls the app evaluates as
 * toSnowdance scripts by matching their token. Most tests fetch the WebView and view models from
 * the activity's Koin scope, so they act on the same instances the screen uses. The server and the
 * app start before each test, and Koin stops after it.
 */
package tech.cylato.ui

import android.util.Base64
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.network.ApiClientFactory
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import launcher.Host
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestServer
import server.signIn
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.requester.FileType
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.history.idle
import tech.cylato.ui.history.waitFor
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.ViewerWebView

/** The editor as the app opens it: its Koin scope and its screen over the map. */
@RunWith(RobolectricTestRunner::class)
class EditorStartTest {
    /**
     * An empty rule: the activity launched by ActivityScenario sets its own content, and the rule
     * only finds nodes and waits on them.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun startApp() {
        // Order: the server first, then the app with its global Koin graph, which tearDown stops.
        TestServer.start()
        Host.startApp()
    }

    @After
    fun tearDown() = stopKoin()

    /** The map page's side, played through the `Native` object the editor gives its WebView. */
    private class Page(private val webView: ViewerWebView) {
        // The bridge object the editor added under the name Native; the cast fails if another type
        // is registered.
        private val native = shadowOf(webView).getJavascriptInterface("Native") as SnowdanceViewModel.JsBridge
        // Tokens already replied to, so calling answer on every poll replies to each call once.
        private val answered = mutableSetOf<String>()

        init {
            // Calls the WebView client's onPageFinished with the bundled page's URL, so the editor
            // acts as though the map page has loaded.
            shadowOf(webView).webViewClient.onPageFinished(webView, "http://appassets.androidplatform.net/snowdance/index.html")
        }

        // param passes through if it is already a String and is JSON-encoded otherwise, so the
        // bridge always gets it as a JSON string; send("X", mapOf("a" to 1)) sends
        // {"name":"X","param":"{\"a\":1}"}. token ties a reply to the call it answers.
        fun send(name: String, param: Any, token: String? = null) =
            native.toNative(Gson().toJson(mapOf("name" to name, "param" to (param as? String ?: Gson().toJson(param)))), token)

        /** Answers the page's pending call [name], if the app has just made one. */
        fun answer(name: String, result: String) {
            // Only the most recently evaluated script is looked at, so a call followed by another
            // script before the next poll is not answered.
            val script = shadowOf(webView).lastEvaluatedJavascript ?: return
            // Takes the 36-character hex-and-dash token that ends a toSnowdance call for this
            // name; DOT_MATCHES_ALL lets the arguments span several lines.
            val token = Regex("^javascript:toSnowdance\\('$name', .*'([0-9a-f-]{36})'\\)$", RegexOption.DOT_MATCHES_ALL)
                .find(script)?.groupValues?.get(1) ?: return
            // add returns false for a token already seen, so each call gets one reply.
            if (answered.add(token)) send("SendAns", mapOf("result" to result), token)
        }
    }

    private fun openEditor(): ConversationActivity {
        val scenario = ActivityScenario.launch(ConversationActivity::class.java)
        // Lets the launch and first composition finish before the activity is read.
        compose.waitForIdle()
        lateinit var activity: ConversationActivity
        // onActivity runs the block on the main thread with the live instance.
        scenario.onActivity { activity = it }
        return activity
    }

    @Test
    fun aNewMapOpensInTheEditor() {
        val scenario = ActivityScenario.launch(ConversationActivity::class.java)
        compose.waitForIdle()
        // The editor's top bar and undo are drawn over the map.
        compose.onNodeWithContentDescription("Close").assertExists()
        compose.onNodeWithContentDescription("Undo").assertExists()
        // RESUMED shows the editor opened and did not finish.
        assertEquals(Lifecycle.State.RESUMED, scenario.state)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's width, so the whole bar is on screen
    fun theTopBarOpensTheOutline_feedback_thePlans_andTheFormatPanel_whoseShareButtonOpensShareAndExport() {
        val activity = openEditor()
        // Resolves ViewerWebView from the editor's scope, inferred from Page's parameter type.
        val page = Page(activity.scope.get())
        // The viewer's loading cover lifts after its 3 s wait.
        idle(3500)

        // The outline shows the page's topics; its own Back (ShowMap) brings the map back.
        compose.onNodeWithContentDescription("Outline").performClick()
        compose.waitForIdle()
        // The Outline button tells the page to show its outline through evaluated JavaScript.
        assertEquals("javascript:toSnowdance('ToggleOutline', {isShowing: true})", shadowOf(activity.scope.get<ViewerWebView>()).lastEvaluatedJavascript)
        // The page answers with one root topic, which the outline then lists.
        page.send("UpdateOutlineModel", """{"sheetId":"s","selected":"","taskRecords":[],"nodes":[[
            {"id":"r","title":"Plan a trip","level":0,"hasChildren":false,"isFolded":false,"hasEdited":false,"parent":""}]]}""")
        compose.onNodeWithText("Plan a trip").assertExists()
        // runOnIdle runs Back on the UI thread once composition is idle; here it leaves the
        // outline.
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Plan a trip").assertDoesNotExist()

        // The menu: feedback opens its panel (Back closes it), the plans open the paywall.
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Feedback").performClick()
        compose.onNodeWithText("Include session data").assertExists()
        compose.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Upgrade").performClick()
        compose.waitForIdle()
        // Upgrade starts the paywall activity from the editor.
        assertEquals("tech.cylato.ui.chat.pricing.MapifyPaywallActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        // The format panel; its share button opens the share and export screen.
        compose.onNodeWithText("Format").performClick()
        compose.onNodeWithText("Layout").assertExists()
        // Share link is absent until the share button is clicked, so finding it afterwards shows
        // the share and export screen opened.
        compose.onNodeWithText("Share link").assertDoesNotExist()
        compose.onNodeWithContentDescription("Share").performClick()
        compose.onNodeWithText("Share link").assertExists()
    }

    @Test
    fun backSavesTheEditedMap_uploadsItWithItsThumbnail_andQuits() {
        // Signs in so the saved map can be uploaded to the account's history.
        signIn()
        val activity = openEditor()
        val page = Page(activity.scope.get())
        // The map object gives the content and thumbnail files checked after saving.
        val map = activity.scope.get<DialogueViewModel>().mindMap()
        val content = """[{"rootTopic":{"title":"Bees","children":[{"title":"Hives"}]}}]"""
        // A few arbitrary bytes for the thumbnail; the test only checks they arrive unchanged,
        // locally and on the server.
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 7)

        // The page reports the edit; Back saves it, and saving waits for the page's thumbnail.
        page.send("UpdateContentJson", mapOf("content" to content, "sheets" to emptyList<Any>(), "rootTitle" to "Bees"))
        page.send("UpdateMetadataJson", mapOf("content" to """{"creator":{"name":"Cylato"}}"""))
        // The edit reaches disk and marks the map for upload before Back, as a user's would.
        waitFor { map.content.isFile && map.content.readText() == content }
        // Lets pending work run for a second before Back.
        idle(1000)
        activity.onBackPressedDispatcher.onBackPressed()
        // Each poll answers the page's PreparePrinting call, once it is pending, with a base64
        // image and its size, since saving waits for it; the loop ends when the activity is
        // finishing.
        waitFor {
            page.answer("PreparePrinting", """{"width":80,"height":60,"image":"${Base64.encodeToString(png, Base64.NO_WRAP)}"}""")
            activity.isFinishing
        }

        assertEquals(content, map.content.readText())
        assertArrayEquals(png, map.thumbnail.readBytes())
        val history = HistoryFileRepository(ApiClientFactory.create(HistoryApi::class.java) as HistoryApi)
        // single fails unless exactly one uploaded file has the map's id.
        val uploaded = runBlocking { history.listUserFiles() }.single { it.id == map.id }
        // The server holds the same content and thumbnail bytes as the local files.
        assertEquals(content, runBlocking { history.downloadFile(uploaded, FileType.CONTENT).string() })
        assertArrayEquals(png, runBlocking { history.downloadFile(uploaded, FileType.THUMBNAIL).bytes() })
    }

    @Test
    fun backOnANewMapWithNothingOnItYetQuits() {
        val activity = openEditor()
        // Lets the editor settle for a second; with no edits, Back finishes without any thumbnail
        // call to answer.
        idle(1000)
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { activity.isFinishing }
    }

    @Test
    fun aiGenerateMoreOnASelectedTopicAddsTopicsUnderIt() {
        signIn()
        // The global Koin instance the app started in startApp.
        val koin = GlobalContext.get()
        // What the web sign-in does once the server has the session: the account's user info is stored.
        (koin.get<LoginActions>() as LoginViewModel).applyUserInfo(runBlocking { koin.get<AccountApi2>().fetchUserInfo() }, true)
        // Waits until the login view model reports an account.
        waitFor { koin.get<LoginActions>().hasAccount() }
        val activity = openEditor()
        val page = Page(activity.scope.get())
        // The AI items are locked until the account's credits are in (the app asks for them as it resumes).
        koin.get<CreditRepository>().refresh()
        waitFor { CreditsManager.walletAvailable > CreditsManager.walletUsed }
        // Builds the nested maps the page sends for a topic: id, title and children.
        val topic = { id: String, title: String, children: List<Any> -> mapOf("id" to id, "title" to title, "children" to children) }
        val roasting = topic("n1", "Roasting", listOf(topic("n2", "Dark roast", emptyList())))
        // The tree is Coffee with Roasting (holding Dark roast) and Brewing; the page then selects
        // Roasting, n1, and opens its context menu at a rectangle.
        page.send("UpdateCylaToTopics", mapOf("topics" to topic("r", "Coffee", listOf(roasting, topic("n3", "Brewing", emptyList()))), "rootTopicId" to "r", "rootTopicTitle" to "Coffee"))
        page.send("UpdateSelectedTopic", mapOf("selectedTopicId" to "n1", "selectedTopicTitle" to "Roasting"))
        page.send("OnContextMenu", mapOf("rect" to mapOf("x" to 100, "y" to 300, "width" to 80, "height" to 30)))
        compose.onNodeWithText("AI generate more").performClick()

        var added: String? = null
        // Polls the last evaluated script until it is an AddTopicsToNode call, which the app sends
        // once the AI reply is in.
        waitFor { shadowOf(activity.scope.get<ViewerWebView>()).lastEvaluatedJavascript?.let { if (it.startsWith("javascript:toSnowdance('AddTopicsToNode'")) added = it }; added != null }
        // The new topics go under n1, and the script names "More on Dark roast", after Roasting's
        // existing child.
        assertTrue(added!!, added!!.contains("forceParentNodeId: \"n1\"") && added!!.contains("More on Dark roast"))
    }

    @Test
    fun aMapFileThePageCannotOpenShowsTheDamagedFileScreen() {
        val activity = openEditor()
        val page = Page(activity.scope.get())
        // The damaged-file screen is absent before the page reports a failure.
        compose.onNodeWithText("This file cannot be opened.").assertDoesNotExist()

        // The page reports that it could not unpack the map file.
        page.send("OnUnarchiveFenbevoDocumentFailed", mapOf("reason" to "bad zip"))
        compose.waitForIdle()

        compose.onNodeWithText("This file cannot be opened.").assertExists()
        // The viewer's loading flag is off after the failure.
        assertFalse(activity.scope.get<MindViewerViewModel>().isLoading)
    }
}
