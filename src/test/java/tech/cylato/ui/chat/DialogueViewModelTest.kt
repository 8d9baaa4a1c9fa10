package tech.cylato.ui.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import chat.action.ChatAction
import java.time.Duration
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
import tech.cylato.api.aigc.Topic
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.viewer.SnowdanceExecutor

@RunWith(RobolectricTestRunner::class)
class DialogueViewModelTest {
    /** Plays the map page: records what the app sends it and answers ExportMarkdown with the map. */
    private class RecordingPage : SnowdanceExecutor {
        val calls = mutableListOf<Pair<String, String>>()
        override fun dispatchAction(action: String, param: String) {
            calls += action to param
        }

        override suspend fun sendWithRandomToken(toSnowdance: Pair<String, String>): Any? =
            if (toSnowdance.first == "ExportMarkdown") "\"# Rivers\\n## Sources\"" else null
    }

    private val page = RecordingPage()
    private val map = Topic("root", "Rivers", listOf(Topic("n1", "Sources", emptyList())))
    private lateinit var vm: DialogueViewModel

    @Before
    fun setUp() {
        signIn()
        AppContext.context = ApplicationProvider.getApplicationContext()
        AnalyticsEvent.initialize(AppContext.context)
        val credits = object : CreditRepository {
            override suspend fun fetchCredits(): Any? = null
            override fun refresh() {}
            override fun clear() {}
        }
        vm = DialogueViewModel(
            AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi),
            SummarizeTaskRepository(ApiClientFactory.createWithDefaultClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory()),
            page,
            UserActionExecutor.mock(),
            credits,
            AppContext.context,
        )
        vm.createInstructionExecutor()
    }

    private fun open(intent: Intent = Intent()) {
        vm.initFromIntent(intent, null, SourceType.Prompt)
        vm.updateTopicsAndSelectedTopic(map, "root", "Rivers")
        waitUntil { vm.isIdle }
    }

    private fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun conversation() = vm.createFeedbackInfo().messages

    @Test
    fun aMessageGetsTheStreamedAnswer() {
        open()
        vm.sendMessage("What about sources?")
        waitUntil { vm.isIdle && conversation()?.size == 2 }
        val answer = conversation()!!.last() as Message
        assertEquals(Role.ASSISTANT, answer.role)
        assertTrue(answer.content.contains("- Sources"))
    }

    @Test
    fun addedTopicsReachTheMapAndUndoRestoresIt() {
        open()
        vm.onSnapshotTaken("s1")
        vm.sendMessage("Add topics: Rain, Snow")
        waitUntil { page.calls.any { it.first == "AddTopicsToNode" } }
        val (_, param) = page.calls.first { it.first == "AddTopicsToNode" }
        assertTrue(param.contains("\"Rain\"") && param.contains("\"Snow\"") && param.contains("\"root\""))
        vm.onSnapshotTaken("s2") // the page reports its new state once the topics are on the map
        waitUntil { vm.isIdle }
        vm.onActionClick(ChatAction.Undo(true))
        waitUntil { page.calls.any { it.first == "RestoreSnapshot" } }
        assertEquals("{id:\"s1\"}", page.calls.last { it.first == "RestoreSnapshot" }.second)
    }

    @Test
    fun retrySendsTheLastRequestAgainInPlaceOfTheOld() {
        open()
        vm.onSnapshotTaken("s1")
        vm.sendMessage("What about sources?")
        waitUntil { vm.isIdle && conversation()?.size == 2 }
        vm.onActionClick(ChatAction.Retry)
        waitUntil { page.calls.any { it.first == "RestoreSnapshot" } && vm.isIdle && conversation()?.size == 2 }
        assertEquals(Message(Role.USER, "What about sources?"), conversation()!!.first())
    }

    @Test
    fun theSavedChatLogLoadsWithTheMap() {
        val mindmap = MindMapRepository(AppContext.context).createMindMap()
        mindmap.workingDir.mkdirs()
        mindmap.chatlog.writeText(
            """{"id":"c1","messages":[{"id":"m1","text":"Name the sources","role":{"type":"user","id":"u","name":"u"}},""" +
                """{"id":"m2","text":"Springs and rain.","role":{"type":"assistant","id":"a","name":"a"}}],"isMindMapReady":true}"""
        )
        open(Intent().putExtra(ConversationActivity.mindmapKey, mindmap))
        assertEquals(
            listOf(Message(Role.USER, "Name the sources"), Message(Role.ASSISTANT, "Springs and rain.")),
            conversation(),
        )
    }
}
