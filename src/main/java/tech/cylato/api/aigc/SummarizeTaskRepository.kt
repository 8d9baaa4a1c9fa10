package tech.cylato.api.aigc

import app.mindmap.model.SourceType
import java.io.File
import kotlinx.coroutines.flow.Flow
import net.fenbevo.donut.common.utils.Logging
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

class SummarizeTaskRepository(
    private val summarizeTask: SummarizeTaskApi,
    private val factory: ValueHolderFactory
) : Logging {

    /**
     * Any failure, including a network error, is logged and reported as false, the same result as
     * an unsuccessful response.
     */
    suspend fun deleteTask(taskId: String): Boolean {
        return runCatching {
            val response = summarizeTask.deleteTask(SummarizeTaskDeleteRequest(taskId))
            response.success
        }.onFailure {
            logger.error("Failed to delete summarize task", it)
        }.getOrDefault(false)
    }

    suspend fun prepareUpload(fileName: String, mimeType: String): UploadState {
        // fileName is passed both as the first and the third argument.
        val response = summarizeTask.getUploadUrl(fileName, mimeType, fileName)
        val (fileId, url, reUploadHash) = response.data
        // A returned file id means no upload is needed. A null reuse hash counts as false.
        return if (fileId == null) {
            // With neither a file id nor a URL there is nothing to continue with, so this throws
            // instead of returning a state.
            if (url == null) throw IllegalStateException("getUploadUrl response url and file id is null")

            UploadState.NeedUpload(
                fileName,
                url
            )
        } else {
            UploadState.Uploaded(
                fileId = fileId,
                hash = reUploadHash ?: false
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
    ): Flow<InstructiveMessage> {
        // The remote id fills both remote_id and task_id of the emitted message.
        return AigcRequests.requestFlow(
            request = {
                val service = factory.create(onTaskCreated)
                when (params) {
                    is TaskSource.Audio -> {
                        // The audio file id is sent both as file id and as video id
                        service.newTask(
                            modelName = model.toWireName(),
                            language = LanguageCodeUtils.toCode(language),
                            task_id = taskId,
                            fileId = params.fileId,
                            duration = params.duration,
                            video_id = params.fileId,
                            type = params.type,
                            prompt = customPrompt,
                            generateMode = generateMode?.mindmapGenerateMode,
                            include_timestamps = includeTranscriptTimestamps
                        )
                    }
                    is TaskSource.VideoLink -> {
                        service.newTask(
                            modelName = model.toWireName(),
                            language = LanguageCodeUtils.toCode(language),
                            resource_link = params.link,
                            task_id = taskId,
                            duration = params.duration,
                            prompt = customPrompt,
                            generateMode = generateMode?.mindmapGenerateMode,
                            include_timestamps = includeTranscriptTimestamps
                        )
                    }
                }

            },
            onSuccess = { remoteId ->
                InstructiveMessage(
                    remote_id = remoteId,
                    summarize_message = SummaryContent(
                        task_id = remoteId,
                    )
                )
            },
        )
    }

    /**
     * Failures are not caught here, so they reach the caller.
     */
    suspend fun uploadFile(taskId: String, file: File, mimeType: String) {
        summarizeTask.uploadFile(taskId, file.asRequestBody(mimeType.toMediaType()))
    }

    suspend fun queryTasks(): List<TaskInfo> {
        // A failure returns an empty list, which looks the same as having no tasks.
        return runCatching {
            summarizeTask.queryLatestTask().data.tasks
        }.onFailure {
            logger.error("Failed to query summarize tasks", it)
        }.getOrDefault(emptyList())
    }

    suspend fun queryTaskInfo(taskId: String): TaskInfo? {
        return runCatching {
            // first() throws on an empty list, so a missing task also ends up as null.
            summarizeTask.queryTask(taskId).data.tasks.first()
        }.onFailure {
            logger.error("Failed to query task info", it)
        }.getOrNull()
    }
}
