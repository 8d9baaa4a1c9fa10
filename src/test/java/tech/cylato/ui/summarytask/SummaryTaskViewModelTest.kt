/*
 * A Robolectric end-to-end test of SummaryTaskViewModel against the test server. It creates a
 * summarize task from a page the server hosts, and cancels the creating request once the server
 * lists the task. It then refreshes the view model until the task leaves the processing state and
 * appears in the Today group. Opening the task while it is processing must launch nothing. Opening
 * it once done must launch the editor with Markdown that holds the page's text, and leave the
 * server with no tasks. Launches go to a LauncherRecorder, whose calls list is read back as pairs
 * of method name and arguments.
 */
package tech.cylato.ui.summarytask

import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.network.ApiClientFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.TestServer
import server.signIn
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.api.aigc.TaskSource
import tech.cylato.ui.EditorParams
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.dev.DevMarker
import tech.cylato.ui.history.HistoryGroup
import tech.cylato.ui.history.LauncherRecorder
import tech.cylato.ui.history.ResourceStoreFactory
import tech.cylato.ui.history.account
import tech.cylato.ui.history.idle
import tech.cylato.ui.history.waitFor

@RunWith(RobolectricTestRunner::class)
class SummaryTaskViewModelTest {
    @Test
    fun aTaskIsPolledFromProcessingToDone_openingItStartsTheEditorAndConsumesIt() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppContext.context = context
        AppContext.appContext = context
        signIn()
        val repository = SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory())
        val link = TestServer.page("lakes", "<title>Lakes</title><h2>Water</h2><p>Lakes hold fresh water. Rivers fill them.</p>")
        // The request that makes the task goes away once the server has it (the user left the editor); the task goes on.
        val request = CoroutineScope(Dispatchers.IO).launch { repository.createSummarizeTask("lakes", TaskSource.VideoLink(link, 60), LanguageCode.English, ModelV3.Instant).collect() }
        // Each poll is a blocking query for the task by its id. A non-null answer means the server
        // has the task, so cancelling the request is now allowed.
        waitFor { runBlocking { repository.queryTaskInfo("lakes") } != null }
        request.cancel()
        val recorder = LauncherRecorder()
        val dev = object : DevMarker { override fun isInsertMockedWorkerTask() = false; override fun isBypassSubscribedOnly() = false }
        val vm = SummaryTaskViewModel(repository, ResourceStoreFactory(), recorder.launcher, account(true), dev)

        vm.refreshTasks()
        waitFor { vm.tasks.isNotEmpty() }
        // Right after creation there is exactly one task. single() would throw if the list held
        // more than one or none.
        assertEquals(TaskState.PROCESSING, vm.tasks.single().state)
        assertEquals(SummaryState.PROCESSING, vm.getSummaryState())

        // Tapping an unfinished task opens nothing.
        vm.openTask(context, vm.tasks.single())
        // The loop refreshes and then idles 2200 between rounds until a finished task shows up in
        // taskGroups. check allows rounds 0 to 19, so after 20 refreshes without a result it
        // throws IllegalStateException and fails the test.
        var rounds = 0
        while (vm.taskGroups.isEmpty()) {
            check(rounds++ < 20)
            vm.refreshTasks()
            idle(2200)
        }
        val done = vm.taskGroups.getValue(HistoryGroup.Today).single()
        assertEquals(SummaryState.ALL_COMPLETED, vm.getSummaryState())
        // The earlier openTask on the processing task must still have recorded no launcher call.
        assertTrue(recorder.calls.isEmpty())

        vm.openTask(context, done)
        waitFor { recorder.calls.isNotEmpty() }
        // This picks the single launchWithParams call. Its argument at index 1 is the
        // EditorParams, whose generateSource must be an ImportMarkdown action.
        val params = recorder.calls.single { it.first == "launchWithParams" }.second[1] as EditorParams
        assertTrue((params.generateSource as SnowdanceAction.ImportMarkdown).markdown.contains("Lakes hold fresh water."))
        // Opening the finished task consumes it, so the server's task list is empty afterwards.
        assertTrue(runBlocking { repository.queryTasks() }.isEmpty())
    }
}
