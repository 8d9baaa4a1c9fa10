/*
 * Tests SummarizeTaskRepository on a signed-in account. A task made from a link or from an
 * uploaded file passes through its statuses and streams its outline, and ModelV3.Powerful is
 * refused. make runs the create stream on the IO dispatcher and polls queryTaskInfo in the
 * meantime, so the statuses are observed while the stream is still running.
 */
package tech.cylato.api.aigc

import app.network.ApiClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import server.TestServer
import server.signIn
import java.io.File

class SummarizeTaskRepositoryTest {
    private lateinit var repository: SummarizeTaskRepository

    @Before
    fun setUp() {
        signIn()
        repository = SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory())
    }

    /** Makes the task and queries it, as the app polls, until its markdown has streamed: the stream's end and the statuses seen. */
    private suspend fun make(taskId: String, source: TaskSource) = coroutineScope {
        // Running the stream in async on IO is what leaves this coroutine free to poll until the
        // stream finishes.
        val stream = async(Dispatchers.IO) { repository.createSummarizeTask(taskId, source, LanguageCode.English, ModelV3.Instant).last() }
        val seen = mutableListOf<TaskStatus?>()
        // This is a busy poll with no delay between calls, and a null answer adds nothing.
        while (!stream.isCompleted) repository.queryTaskInfo(taskId)?.let { seen += it.status }
        // distinct keeps the order in which statuses were first seen, so many polls of one status
        // count once.
        stream.await() to seen.distinct()
    }

    @Test
    fun videoLinkTaskMovesToCompletedThenStreamsItsOutline() = runBlocking {
        val link = TestServer.page("talk", "<title>Rivers</title><h2>Sources</h2><p>Rivers start in hills. Rain feeds them.</p>")
        val (streamed, seen) = make("t1", TaskSource.VideoLink(link, 60))
        // The link task is observed converting, then summarizing, then completed, in that order.
        assertEquals(listOf(TaskStatus.CONVERTING, TaskStatus.SUMMARIZING, TaskStatus.COMPLETED), seen)
        val outline = "# Rivers\n## Sources\n- Rivers start in hills.\n- Rain feeds them.\n"
        // Both sides are trimmed here, since the streamed content may end differently. The stored
        // textContent is then compared exactly.
        assertEquals(outline.trim(), (((streamed as Resource.Success).data as InstructiveMessage).function as SummaryContent).content!!.trim())
        val taskId = "t1"
        val done = repository.queryTaskInfo(taskId)!!
        assertEquals(TaskStatus.COMPLETED, done.status)
        assertEquals(outline, done.textContent)
        assertTrue(repository.deleteTask(taskId))
        // Deleting the only task leaves the task list empty.
        assertTrue(repository.queryTasks().isEmpty())
    }

    @Test
    fun uploadedAudioBecomesATask() = runBlocking {
        val file = File.createTempFile("talk", ".txt").apply { writeText("Bees dance. The dance shows the way to flowers.") }
        // A hash not seen before needs an upload, which returns the URL and the fileId the task is
        // made from. Once the file is uploaded, the same hash reports hasCache.
        val state = repository.prepareUpload("hash-${file.name}", "audio/mpeg") as UploadState.NeedUpload
        repository.uploadFile(state.url, file, "audio/mpeg")
        assertTrue(repository.prepareUpload("hash-${file.name}", "audio/mpeg").hasCache)
        make("t2", TaskSource.Audio(state.fileId, "audio/mpeg", 20))
        assertTrue(repository.queryTaskInfo("t2")!!.textContent.contains("- The dance shows the way to flowers."))
    }

    @Test
    fun thePowerfulModelNeedsAPaidPlan() = runBlocking {
        // With ModelV3.Powerful on the newly signed-in account, the create stream ends in a
        // Resource.Failure whose ApiException carries 60005.
        val failure = repository.createSummarizeTask("t3", TaskSource.VideoLink("http://127.0.0.1:1/x", 60), LanguageCode.English, ModelV3.Powerful).last()
        assertEquals(60005, ((failure as Resource.Failure).exception as ApiException).errorCode)
    }
}
