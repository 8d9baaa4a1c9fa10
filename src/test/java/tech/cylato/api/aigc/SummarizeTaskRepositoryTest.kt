package tech.cylato.api.aigc

import app.network.ApiClientFactory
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
        repository = SummarizeTaskRepository(ApiClientFactory.createWithDefaultClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory())
    }

    @Test
    fun videoLinkTaskMovesToCompletedWithItsOutline() = runBlocking {
        val link = TestServer.page("talk", "<title>Rivers</title><h2>Sources</h2><p>Rivers start in hills. Rain feeds them.</p>")
        val streamed = repository.createSummarizeTask("t1", TaskSource.VideoLink(link, 60), LanguageCode.English, ModelV3.Instant).last()
        val outline = "# Rivers\n## Sources\n- Rivers start in hills.\n- Rain feeds them.\n"
        assertEquals(outline.trim(), (((streamed as Resource.Success).data as InstructiveMessage).function as SummaryContent).content!!.trim())
        val taskId = "t1"
        assertEquals(TaskStatus.CONVERTING, repository.queryTasks().single().metadata.status)
        assertEquals(TaskStatus.SUMMARIZING, repository.queryTaskInfo(taskId)!!.status)
        val done = repository.queryTaskInfo(taskId)!!
        assertEquals(TaskStatus.COMPLETED, done.status)
        assertEquals(outline, done.textContent)
        assertTrue(repository.deleteTask(taskId))
        assertTrue(repository.queryTasks().isEmpty())
    }

    @Test
    fun uploadedAudioBecomesATask() = runBlocking {
        val file = File.createTempFile("talk", ".txt").apply { writeText("Bees dance. The dance shows the way to flowers.") }
        val state = repository.prepareUpload("hash-${file.name}", "audio/mpeg") as UploadState.NeedUpload
        repository.uploadFile(state.url, file, "audio/mpeg")
        assertTrue(repository.prepareUpload("hash-${file.name}", "audio/mpeg").hasCache)
        repository.createSummarizeTask("t2", TaskSource.Audio(state.fileId, "audio/mpeg", 20), LanguageCode.English, ModelV3.Instant).last()
        val taskId = "t2"
        repeat(2) { repository.queryTaskInfo(taskId) }
        assertTrue(repository.queryTaskInfo(taskId)!!.textContent.contains("- The dance shows the way to flowers."))
    }

    @Test
    fun thePowerfulModelNeedsAPaidPlan() = runBlocking {
        val failure = repository.createSummarizeTask("t3", TaskSource.VideoLink("http://127.0.0.1:1/x", 60), LanguageCode.English, ModelV3.Powerful).last()
        assertEquals(60005, ((failure as Resource.Failure).exception as ApiException).errorCode)
    }
}
