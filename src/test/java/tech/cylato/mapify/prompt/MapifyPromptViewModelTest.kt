/*
 * Exercises MapifyPromptViewModel directly, without any composition, from choosing a source to the
 * intent that starts the editor, against the test server's AI, history and account endpoints. Each
 * test opens a sheet with showGenerateSheet and submits its input; nextStarted then runs the main
 * looper until an intent appears, and editorSource checks that it targets ConversationActivity and
 * unpacks its generate_source extra. Several tests replay the request through AigcRepository to
 * check what the server makes of it. The plan test switches the account's plan and restores it in
 * finally, since CreditsManager keeps the privilege model in shared state.
 */
package tech.cylato.mapify.prompt

import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import app.common.clipboardManager
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import entry.MapifyEntry
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import launcher.Host
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.PaywallLauncherImpl
import server.TestServer
import server.setPlan
import server.signIn
import server.waitFor
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.AIGCApi
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.InstructiveMessage
import tech.cylato.api.aigc.Model
import tech.cylato.api.aigc.Resource
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.SummaryContent
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.api.model.MindmapLayout
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.UiAction
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.credits.QuotaViewModel
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.login.LoginViewModel
import tech.cylato.ui.preferences.BooleanPreference
import java.io.File

/** The prompt sheet's view model against the stand-in server, up to the editor's intent. */
@RunWith(RobolectricTestRunner::class)
class MapifyPromptViewModelTest {
    /**
     * Driven through setup(), so it is created, started and resumed; the view model starts intents
     * from it and the tests read them from its shadow.
     */
    private lateinit var activity: ComponentActivity
    private lateinit var aigc: AigcRepository
    private lateinit var history: HistoryFileRepository
    private lateinit var vm: MapifyPromptViewModel
    private lateinit var quota: QuotaViewModel
    /**
     * The signed-in account's email from signIn, needed to change its plan on the server.
     */
    private lateinit var email: String

    @Before
    fun setUp() {
        email = signIn()
        val app = Host.prepareContext()
        // An account id must be stored before the view model is built; the sign-out test clears it
        // to show the other path.
        runBlocking { Preference.edit { it[PreferenceKeys.accountId.key] = "reader@example.org" } }
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        aigc = AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi)
        history = HistoryFileRepository(ApiClientFactory.create(HistoryApi::class.java) as HistoryApi)
        val login = LoginViewModel()
        quota = QuotaViewModel(login, aigc)
        vm = MapifyPromptViewModel(
            activity, aigc,
            AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit),
            history,
            SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory()),
            PaywallLauncherImpl(), { MapifyEntry(activity, vm) }, BooleanPreference { false }, login, ResourceStoreFactory(),
            quota,
        )
        // Called once before any test step, on the test thread, which Robolectric treats as the
        // main thread.
        vm.initialize(activity)
    }

    /** Runs the main looper until the view model has started an activity, and returns its intent. */
    private fun nextStarted(until: () -> Boolean = { false }): Intent? {
        // Waits at most 20 s of wall time; each round idles the paused main looper so work posted
        // to it can run.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first started intent; reading it removes it from the queue, so a later
            // call only sees later starts.
            shadowOf(activity).nextStartedActivity?.let { return it }
            // until lets a test stop early with null when the outcome it waits for is not an
            // activity, such as an error or a staged file; the intent check runs first, so an
            // intent from the same round still wins.
            if (until()) return null
            Thread.sleep(20)
        }
        // A timeout also gives null, which makes editorSource fail at intent!!.
        return null
    }

    private fun editorSource(intent: Intent?): SnowdanceAction {
        // Fails at once if the intent targets another activity, such as the paywall or the login
        // screen.
        assertEquals("tech.cylato.ui.ConversationActivity", intent!!.component!!.className)
        return intent.getSerializableExtra("generate_source") as SnowdanceAction
    }

    /**
     * Sends the request's summarize call to the server and digs the outline text out of the final
     * Success, an InstructiveMessage whose function is SummaryContent; any other shape throws and
     * fails the test.
     */
    private fun outline(request: SnowdanceAction.SummarizeAction) = runBlocking {
        (((aigc.summarize(request.request).last() as Resource.Success<*>).data as InstructiveMessage).function as SummaryContent).content!!
    }

    @Test
    fun aPromptOpensTheEditorWithItsRequestAndTheServerDrawsTheMap() {
        vm.showGenerateSheet(SourceType.Prompt)
        vm.submitPrompt("How bees make honey", null, MindmapLayout.AUTO)
        val request = editorSource(nextStarted()) as SnowdanceAction.PromptRequest
        assertEquals("How bees make honey", request.prompt)
        // Replays the request with GPT35; a reply starting with "# " shows the server drew the map
        // from the prompt.
        val map = runBlocking { (aigc.brainstorm(request.prompt, request.promptType, request.language, Model.GPT35).last() as Resource.Success<*>).data }
        assertTrue((map as InstructiveMessage).message.startsWith("# "))
    }

    @Test
    fun aFullHistoryStopsThePromptAndPointsToTheHistory() {
        // Saves twenty maps to the account's history; check throws if any upload fails, so the
        // test never runs against a partly filled history.
        runBlocking { repeat(20) { check(history.uploadAll("kept$it", "{}".toByteArray(), "[]".toByteArray(), "{}".toByteArray(), null).success) } }
        vm.showGenerateSheet(SourceType.Prompt)
        vm.submitPrompt("How bees make honey", null, MindmapLayout.AUTO)
        // Waits until the view model reports an error; null means no activity was started before
        // it.
        assertNull(nextStarted { vm.error != null })
        // The error offers an action that leads to the history.
        assertEquals(UiAction.VIEW_HISTORY, vm.error!!.actionType)
    }

    @Test
    fun aLongTextIsUploadedAndSummarizedFromItsFile() {
        vm.showGenerateSheet(SourceType.LongText)
        // Ten copies of two sentences make the long text; the outline of the resulting
        // SummarizeAction should list the first sentence as a bullet.
        vm.submitLongText("Rivers start in hills. Rain feeds them. ".repeat(10))
        val request = editorSource(nextStarted()) as SnowdanceAction.SummarizeAction
        assertTrue(outline(request).contains("- Rivers start in hills."))
    }

    @Test
    fun aWebPageLinkOpensTheEditorThatSummarizesThePage() {
        // The page has a title, a heading and a paragraph, which the outline should reproduce as
        // "# Bees", "## Hives" and a bullet.
        val link = TestServer.page("bees", "<title>Bees</title><h2>Hives</h2><p>Bees live in hives. A hive holds wax combs.</p>")
        vm.showGenerateSheet(SourceType.Website)
        vm.submitUrl(link)
        val request = editorSource(nextStarted()) as SnowdanceAction.SummarizeAction
        // The request keeps the link exactly as submitted.
        assertEquals(link, request.request.link)
        assertTrue(outline(request).startsWith("# Bees\n## Hives\n- Bees live in hives."))
    }

    @Test
    fun aDocumentIsStagedUploadedAndAttachedToTheNewMap() {
        // A plain-text document whose second sentence must reach the outline.
        val file = File.createTempFile("notes", ".txt").apply { writeText("Owls hunt at night. Owls see well in the dark.") }
        vm.showGenerateSheet(SourceType.Document)
        // The URI goes straight to the picker callback; staging happens asynchronously.
        vm.onPickDocumentResult(Uri.fromFile(file))
        // Waits until the view model has staged the file; no intent is expected yet, so the result
        // is ignored.
        nextStarted { vm.dataFile != null }
        assertEquals(file.name, vm.dataFile!!.name)
        // Only submit starts the upload and the editor.
        vm.submit()
        val intent = nextStarted()
        val request = editorSource(intent) as SnowdanceAction.SummarizeAction
        // The editor also receives a topic_attachment extra for the uploaded document.
        assertTrue(intent!!.getStringExtra("topic_attachment") != null)
        assertTrue(outline(request).contains("- Owls see well in the dark."))
    }

    @Test
    fun anImageOnTheFreePlanOpensThePaywallInsteadOfUploading() {
        // A small made-up .png; its bytes are never inspected.
        val file = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        vm.showGenerateSheet(SourceType.Image)
        vm.onPickDocumentResult(Uri.fromFile(file))
        nextStarted { vm.dataFile != null }
        // On the free plan submit starts the paywall without any looper idling, and the staged
        // file is kept.
        vm.submit()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("tech.cylato.ui.chat.pricing.MapifyPaywallActivity", intent.component!!.className)
        assertEquals(file.name, vm.dataFile!!.name)
    }

    @Test
    fun anImageOnAPlanThatAllowsItIsUploadedAndOpensTheEditor() {
        // Switches the account to pro, refreshes the credits and waits until CreditsManager
        // reports Pro before the image is picked.
        setPlan(email, "pro")
        runBlocking { quota.fetchCredits() }
        waitFor("the Pro plan") { CreditsManager.privilegeModel == PrivilegeModel.Pro }
        // The finally block puts the account back on the free plan and waits for CreditsManager to
        // report Trial, so a failed assertion does not carry Pro into later tests.
        try {
            val file = File.createTempFile("photo", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
            vm.showGenerateSheet(SourceType.Image)
            vm.onPickDocumentResult(Uri.fromFile(file))
            nextStarted { vm.dataFile != null }
            vm.submit()
            val intent = nextStarted()
            // A fileId on the request shows the image was uploaded before the editor opened.
            assertTrue((editorSource(intent) as SnowdanceAction.SummarizeAction).request.fileId != null)
            // The uploaded image becomes the new map's topic image.
            assertTrue(intent!!.getStringExtra("topic_image") != null)
        } finally {
            setPlan(email, "trail")
            runBlocking { quota.fetchCredits() }
            waitFor("the free plan again") { CreditsManager.privilegeModel == PrivilegeModel.Trial }
        }
    }

    @Test
    fun sharedTextPicksItsSheetAndASharedMapFileOpensDirectly() {
        // Shared text that contains a URL opens the Website sheet with only the URL as input, cut
        // out of the words around it.
        vm.handleIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "read https://example.org/bees"))
        assertEquals(SourceType.Website, vm.generateMode)
        assertEquals("https://example.org/bees", vm.inputText)

        // Registers the md extension with Robolectric's MimeTypeMap so the shared file's type can
        // be looked up.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("md", "text/markdown")
        val file = File(activity.cacheDir, "trip.md").apply { writeText("# Trip\n## Pack\n- Tent\n") }
        // The authority must match a FileProvider the app declares; getUriForFile throws
        // otherwise.
        val uri = FileProvider.getUriForFile(activity, "tech.cylato.contentprovider", file)
        // With the URI in the ClipData, the file opens the editor directly as ImportMarkdown
        // holding its exact text, with no sheet.
        vm.handleIntent(Intent(Intent.ACTION_SEND).setType("text/markdown").apply { clipData = ClipData.newRawUri("", uri) })
        assertEquals(SnowdanceAction.ImportMarkdown("# Trip\n## Pack\n- Tent\n"), editorSource(nextStarted()))
    }

    @Test
    fun withoutAnAccountTheSheetStaysClosedAndSignInOpens() {
        // Clears the stored account id so the view model below starts signed out; setUp writes the
        // id again before the next test.
        runBlocking { Preference.edit { it[PreferenceKeys.accountId.key] = "" } }
        val signedOut = MapifyPromptViewModel(
            activity, aigc, AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit),
            history, SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory()),
            PaywallLauncherImpl(), { MapifyEntry(activity, vm) }, BooleanPreference { false }, LoginViewModel(), ResourceStoreFactory(),
            QuotaViewModel(LoginViewModel(), aigc),
        )
        signedOut.showGenerateSheet(SourceType.Prompt)
        // No sheet state is created, so nothing opens.
        assertNull(signedOut.sheetState)
        // Sign-in is started from the application context, so its intent is read from the
        // application's shadow rather than the activity's.
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("tech.cylato.ui.login2.WebLoginActivity", intent.component!!.className)
    }

    @Test
    fun pastedTextPicksTheSheetByItsContent() {
        // The app's clipboard, which pasteFromClipboard reads from.
        val clipboard = clipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "see https://youtu.be/abc please"))
        // A YouTube short link inside the text picks the Youtube sheet.
        vm.pasteFromClipboard()
        assertEquals(SourceType.Youtube, vm.generateMode)
        // With seventy words ahead of the URL, the text picks the LongText sheet instead of
        // Website.
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "word ".repeat(70) + "https://example.org/page"))
        vm.pasteFromClipboard()
        assertEquals(SourceType.LongText, vm.generateMode)
        // Blank clipboard text leaves the mode from the previous paste in place.
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "   "))
        vm.pasteFromClipboard()
        assertEquals(SourceType.LongText, vm.generateMode)
    }
}
