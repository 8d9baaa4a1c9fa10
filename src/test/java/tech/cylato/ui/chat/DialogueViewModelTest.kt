/*
 * Runs DialogueViewModel under Robolectric and checks it from outside. Each test builds the view
 * model with a page that records what it is sent, a user-action executor that logs the action
 * classes it runs, and a credit repository that always answers null. Most tests call open first,
 * which sets the intent and selects the root of a two-topic map, and then act through sendMessage
 * or onActionClick. waitUntil pumps the main looper until the state is reached: isIdle, the
 * conversation from createFeedbackInfo, or the panel built from sections. The page's recorded
 * calls show what reached the map, and ran shows which user actions were triggered.
 */
package tech.cylato.ui.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import chat.action.ChatAction
import java.time.Duration
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import actionparams.ActionParams
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.signIn
import tech.cylato.api.aigc.AIGCApi
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.Message
import tech.cylato.api.aigc.Role
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.Topic
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.CreditRange
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.viewer.SnowdanceExecutor
import tech.cylato.useractions.GotoPurchase
import ui.chat.message.CylaToMessageSection
import ui.chat.message.Message2
import ui.chat.message.MessageItem
import ui.chat.message.UserMessageSection

@RunWith(RobolectricTestRunner::class)
class DialogueViewModelTest {
    /** Plays the map page: records what the app sends it and answers ExportMarkdown with the map. */
    private class RecordingPage : SnowdanceExecutor {
        /**
         * Every dispatchAction call as an (action, param) pair, in call order. Tests search the
         * list by action name and read the last RestoreSnapshot entry to learn which snapshot id
         * was sent.
         */
        val calls = mutableListOf<Pair<String, String>>()
        override fun dispatchAction(action: String, param: String) {
            calls += action to param
        }

        /**
         * Only ExportMarkdown gets an answer: a JSON-quoted markdown string with the Rivers
         * heading and its Sources subheading. Every other request resolves to null.
         */
        override suspend fun sendWithRandomToken(toSnowdance: Pair<String, String>): Any? =
            if (toSnowdance.first == "ExportMarkdown") "\"# Rivers\\n## Sources\"" else null
    }

    private val page = RecordingPage()
    /**
     * The map every test opens: a root with id "root" titled Rivers and one child, n1, titled
     * Sources. open passes the id "root" as the selected topic, and the AddTopicsToNode parameter
     * is expected to contain it.
     */
    private val map = Topic("root", "Rivers", listOf(Topic("n1", "Sources", emptyList())))
    /**
     * Filled by the executor of whichever view model newViewModel built. The list lives on the
     * test instance, so a view model rebuilt within one test adds to the same list.
     */
    private val ran = mutableListOf<KClass<*>>()
    private lateinit var aigc: AigcRepository
    private lateinit var vm: DialogueViewModel

    @Before
    fun setUp() {
        signIn()
        // Set before AnalyticsEvent.initialize reads it and before newViewModel passes it to the
        // view model.
        AppContext.context = ApplicationProvider.getApplicationContext()
        AnalyticsEvent.initialize(AppContext.context)
        // Kept in a field so a test can spend credits through the same repository before opening
        // the chat.
        aigc = AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi)
        vm = newViewModel()
    }

    /**
     * Builds a view model whose credits fetch always returns null and whose executor records only
     * calls made through the KClass overload; the ActionEnum overload does nothing.
     * createInstructionExecutor runs on the new instance before it is returned. The chatlog tests
     * call this again to reopen the same map in a fresh view model.
     */
    private fun newViewModel(): DialogueViewModel {
        val credits = object : CreditRepository {
            override suspend fun fetchCredits(): Any? = null
            override fun refresh() {}
            override fun clear() {}
        }
        val actions = object : UserActionExecutor {
            override fun <T : UserAction> exec(action: KClass<T>, params: ActionParams?) {
                ran += action
            }

            override fun exec(action: ActionEnum, params: ActionParams?) {}
        }
        return DialogueViewModel(
            aigc,
            SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory()),
            page,
            actions,
            credits,
            AppContext.context,
        ).also { it.createInstructionExecutor() }
    }

    /**
     * Starts from the given intent with no action and Prompt as the source, selects the root of
     * map, and then waits until the view model is idle.
     */
    private fun open(intent: Intent = Intent()) {
        vm.initFromIntent(intent, null, SourceType.Prompt)
        vm.updateTopicsAndSelectedTopic(map, "root", "Rivers")
        waitUntil { vm.isIdle }
    }

    /**
     * Polls at most 1500 times. Each round advances the main looper's clock by 50 ms and then
     * sleeps 20 ms of real time, which gives 75 s of looper time and about 30 s of sleep before it
     * throws. It returns on the first round in which the condition holds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /**
     * The messages the view model would attach to feedback. This is null before anything has been
     * said, so the tests use safe calls on it.
     */
    private fun conversation() = vm.createFeedbackInfo().messages

    /** The texts the chat panel shows, user and AI blocks in order. */
    private fun panel(): List<String> = vm.sections.messages.flatMap { section ->
        when (section) {
            is UserMessageSection -> section.messages.map { (it as MessageItem.TextItem).text }
            is CylaToMessageSection -> section.messages.filterIsInstance<Message2.Text>().map { it.text }
            else -> emptyList()
        }
    }

    @Test
    fun aMessageGetsTheStreamedAnswer() {
        open()
        vm.sendMessage("What about sources?")
        // Both must hold: two messages (the question and one reply) and an idle view model.
        waitUntil { vm.isIdle && conversation()?.size == 2 }
        val answer = conversation()!!.last() as Message
        assertEquals(Role.ASSISTANT, answer.role)
        // The reply has to list the map's Sources topic as a bullet item.
        assertTrue(answer.content.contains("- Sources"))
        // The panel is filled separately from the conversation, so the test waits for it on its
        // own before comparing its two texts.
        waitUntil { panel().size == 2 }
        assertEquals("What about sources?", panel().first())
        assertTrue(panel().last().contains("- Sources"))
    }

    @Test
    fun addedTopicsReachTheMapAndUndoRestoresIt() {
        open()
        // s1 is the map before the change, and Undo is expected to send back exactly this id.
        vm.onSnapshotTaken("s1")
        vm.sendMessage("Add topics: Rain, Snow")
        waitUntil { page.calls.any { it.first == "AddTopicsToNode" } }
        val (_, param) = page.calls.first { it.first == "AddTopicsToNode" }
        // The parameter must name both new topics and the root they go under, each as a quoted
        // string.
        assertTrue(param.contains("\"Rain\"") && param.contains("\"Snow\"") && param.contains("\"root\""))
        vm.onSnapshotTaken("s2") // the page reports its new state once the topics are on the map
        waitUntil { vm.isIdle }
        // Undo comes after s2 was reported, so it should take the page back to s1, the snapshot
        // taken before the request.
        vm.onActionClick(ChatAction.Undo(true))
        waitUntil { page.calls.any { it.first == "RestoreSnapshot" } }
        // The expected parameter is an object literal with an unquoted id key and the value s1.
        assertEquals("{id:\"s1\"}", page.calls.last { it.first == "RestoreSnapshot" }.second)
    }

    @Test
    fun retrySendsTheLastRequestAgainInPlaceOfTheOld() {
        open()
        // s1 is the snapshot that Retry is expected to restore before it asks again.
        vm.onSnapshotTaken("s1")
        vm.sendMessage("What about sources?")
        waitUntil { vm.isIdle && conversation()?.size == 2 }
        vm.onActionClick(ChatAction.Retry)
        // After Retry the conversation must still hold two messages, so the old pair was replaced;
        // had it been added to, the size would be four.
        waitUntil { page.calls.any { it.first == "RestoreSnapshot" } && vm.isIdle && conversation()?.size == 2 }
        // The first message is still the original question, unchanged.
        assertEquals(Message(Role.USER, "What about sources?"), conversation()!!.first())
    }

    @Test
    fun theChatIsWrittenWithTheMapAndShownWhenItReopens() {
        // A new map record supplies the workingDir and chatlog file used for the round trip.
        val mindmap = MindMapRepository(AppContext.context).createMindMap()
        open(Intent().putExtra(ConversationActivity.mindmapKey, mindmap))
        vm.sendMessage("What about sources?")
        waitUntil { vm.isIdle && conversation()?.size == 2 }
        val said = conversation()
        // What the editor's history view model writes to chatlog.json.
        mindmap.workingDir.mkdirs()
        // The first value of dialogueFlowOut is the serialized chat. The test writes it to the
        // chatlog itself.
        mindmap.chatlog.writeText(runBlocking { vm.dialogueFlowOut.first() })

        // A fresh view model opened on the same map must read the conversation back, equal message
        // by message.
        vm = newViewModel()
        open(Intent().putExtra(ConversationActivity.mindmapKey, mindmap))
        assertEquals(said, conversation())
        waitUntil { panel().size == 2 }
        // The reopened panel shows the stored contents in the same order: question, then answer.
        assertEquals(said!!.map { (it as Message).content }, panel())
    }

    @Test
    fun aChatOnAMapWhoseStoredLogHasNoMessagesYetIsWrittenWithIt() {
        val mindmap = MindMapRepository(AppContext.context).createMindMap()
        // A map from the account's list whose stored log has no messages yet.
        mindmap.workingDir.mkdirs()
        // Seeds the chatlog with id, name and a ready flag but no messages field.
        mindmap.chatlog.writeText("""{"id":"${mindmap.id}","name":"Rivers","isMindMapReady":true}""")
        open(Intent().putExtra(ConversationActivity.mindmapKey, mindmap))
        vm.sendMessage("What about sources?")
        waitUntil { vm.isIdle && conversation()?.size == 2 }
        mindmap.chatlog.writeText(runBlocking { vm.dialogueFlowOut.first() })

        vm = newViewModel()
        open(Intent().putExtra(ConversationActivity.mindmapKey, mindmap))
        // After the round trip, only the two messages from this session are read back.
        assertEquals(2, conversation()?.size)
    }

    @Test
    fun generationWaitsForTheCreditNotice() {
        // An estimate of 1 to 2 credits in the intent makes the view model show a credit notice.
        val intent = Intent().putExtra(ConversationActivity.estimatedCreditsKey, CreditRange(1, 2))
        // A PromptRequest starts generation straight from the intent, without calling open.
        vm.initFromIntent(intent, SnowdanceAction.PromptRequest("Rivers", null, LanguageCode.English, ModelV3.Instant), SourceType.Prompt)
        waitUntil { vm.creditConsumption != null }
        // While the notice is up, nothing has been streamed to the map.
        assertTrue(page.calls.none { it.first == "ImportStreamingMarkdown" })
        // Acknowledging the notice releases the held generation, and the page then receives
        // ImportStreamingMarkdown.
        vm.acknowledgeCreditConsumption()
        waitUntil { page.calls.any { it.first == "ImportStreamingMarkdown" } }
    }

    @Test
    fun withNoCreditsLeftTheChatOffersTheUpgrade() {
        // Ten web searches through the shared repository use up the account's credits before the
        // chat starts; CreditsTest expects an eleventh search to be refused.
        repeat(10) { runBlocking { aigc.webSearch("mind maps").last() } }
        open()
        vm.sendMessage("What about sources?")
        waitUntil { vm.isIdle && panel().size == 2 }
        // The refusal is the last text block of the last AI section.
        val refusal = vm.sections.messages.filterIsInstance<CylaToMessageSection>().last().messages.filterIsInstance<Message2.Text>().last()
        assertEquals("Not enough credits", refusal.text)
        // The refusal offers Upgrade first, then BuyCredits.
        assertEquals(listOf(ChatAction.Upgrade, ChatAction.BuyCredits), refusal.actions)
        vm.onActionClick(refusal.actions.first())
        // Clicking Upgrade runs exactly one user action, GotoPurchase.
        assertEquals(listOf(GotoPurchase::class), ran)
    }
}
