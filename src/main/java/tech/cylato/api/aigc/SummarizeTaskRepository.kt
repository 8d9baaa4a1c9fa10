/*
 * Wraps the summarize task API for deleting, listing and querying tasks, preparing and sending
 * uploads, and starting a summary. The query and delete calls catch every failure, log it and fall
 * back to false, an empty list or null. prepareUpload and uploadFile let their errors reach the
 * caller. Starting a summary goes through a service built by the factory, which receives the
 * onTaskCreated callback, and each text result is wrapped into a message.
 */
package tech.cylato.api.aigc

import app.mindmap.model.SourceType
import java.io.File
import kotlinx.coroutines.flow.Flow
import net.fenbevo.donut.common.utils.Logging
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class SummarizeTaskRepository(
    private val summarizeTask: SummarizeTaskApi,
    private val factory: NewTaskApiFactory
) : Logging {

    suspend fun deleteTask(taskId: String): Boolean {
        // Any exception, including one from the network call, gives false after logging; a reply
        // whose success is false also gives false.
        return runCatching {
            val response = summarizeTask.deleteTask(SummarizeTaskDeleteRequest(taskId))
            response.success
        }.onFailure {
            logger.error("Failed to delete summarize task", it)
        }.getOrDefault(false)
    }

    suspend fun prepareUpload(fileName: String, mimeType: String): UploadState {
        val response = summarizeTask.getUploadUrl(fileName, mimeType, fileName)
        // Destructuring follows the declared order of the response data: file id, upload URL, then
        // the cache flag.
        val (fileId, url, reUploadHash) = response.data
        // A returned file id means the server already has the file, so no upload is needed; only
        // when there is no id must a URL be present, or this throws.
        return if (fileId == null) {
            if (url == null) throw IllegalStateException("getUploadUrl response url and file id is null")

            UploadState.NeedUpload(
                fileName,
                url
            )
        } else {
            UploadState.Uploaded(
                fileId = fileId,
                hasCache = reUploadHash ?: false
            )
        }
    }

    fun createSummarizeTask(
        taskId: String,
        params: TaskSource,
        language: LanguageCode,
        model: ModelV3,
        customPrompt: String? = null,
        generateMode: SourceType? = null,
        includeTranscriptTimestamps: Boolean = false,
        onTaskCreated: () -> Unit = {}
    ): Flow<Resource<Any?>> {
        // The task answers its summary as a markdown stream, as summarize-v2 does.
        return textFlow(
            {
                // The service is built inside the block handed to textFlow, not when
                // createSummarizeTask itself is called.
                val service = factory.create(onTaskCreated)
                when (params) {
                    is TaskSource.Audio -> {
                        // The audio file id is sent both as file id and as video id
                        service.newTask(
                            model = model.toWireName(),
                            language = language.toCode(),
                            taskId = taskId,
                            fileId = params.fileId,
                            duration = params.duration,
                            mimeType = params.type,
                            customPrompt = customPrompt,
                            taskMode = generateMode?.mindmapGenerateMode,
                            includeTranscriptTimestamps = includeTranscriptTimestamps
                        )
                    }
                    is TaskSource.VideoLink -> {
                        service.newTask(
                            model = model.toWireName(),
                            language = language.toCode(),
                            link = params.link,
                            taskId = taskId,
                            duration = params.duration,
                            customPrompt = customPrompt,
                            taskMode = generateMode?.mindmapGenerateMode,
                            includeTranscriptTimestamps = includeTranscriptTimestamps
                        )
                    }
                }

            },
            { InstructiveMessage("", SummaryContent(it)) },
        )
    }

    suspend fun uploadFile(taskId: String, file: File, mimeType: String) {
        // toMediaType throws for a malformed MIME type, and no failure here is caught.
        summarizeTask.uploadFile(taskId, file.asRequestBody(mimeType.toMediaType()))
    }

    suspend fun queryTasks(): List<Task> {
        return runCatching {
            summarizeTask.queryLatestTask().data.tasks
        }.onFailure {
            logger.error("Failed to query summarize tasks", it)
        }.getOrDefault(emptyList())
    }

    suspend fun queryTaskInfo(taskId: String): TaskInfo? {
        return runCatching {
            // first() throws on an empty task list, which runCatching turns into null like any
            // other failure.
            summarizeTask.queryTask(taskId).data.tasks.first()
        }.onFailure {
            logger.error("Failed to query task info", it)
        }.getOrNull()
    }
}
