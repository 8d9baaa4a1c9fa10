package tech.cylato.ui.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.Domains
import java.io.File
import java.time.Instant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import org.koin.core.scope.Scope
import tech.cylato.api.requester.UserFileApi
import tech.cylato.ui.share.ShareExporter

/**
 * Keeps the open map's files (content, metadata, chat log) written from the page's updates and
 * uploads them to the user's history through [HistoryUploader].
 */
class MindMapHistoryViewModel(private val scope: Scope) : ViewModel(), Logging {
    private lateinit var mindMap: MindMap
    private var uploader: HistoryUploader? = null
    private var quitting: Job? = null

    private val _uploadResult = MutableStateFlow<UploadResult?>(null)
    val uploadResult: StateFlow<UploadResult?> = _uploadResult

    var isSaving by mutableStateOf(false)
        private set

    /**
     * A map whose content is already on disk was opened from history; any other is new and its
     * first update is uploaded at once.
     */
    fun bindMindMap(
        mindMap: MindMap,
        chatLogs: Flow<String>,
        createMode: CreateMode = if (mindMap.isComplete()) CreateMode.EXISTING_FILE else CreateMode.NEW_CREATED,
    ) {
        this.mindMap = mindMap
        val uploader = HistoryUploader(mindMap, scope.get<ShareExporter>(), scope.get<UserFileApi>())
        this.uploader = uploader
        uploader.subscribe(createMode)
        viewModelScope.launch {
            uploader.observeState().collect { _uploadResult.value = it }
        }
        viewModelScope.launch {
            chatLogs.collect { persist(it) }
        }
    }

    fun updateContent(content: String) = write(mindMap.content, content)

    fun updateMetadata(metadata: String) = write(mindMap.metadata, metadata)

    fun persist(record: String) = write(mindMap.chatlog, record)

    private fun write(file: File, text: String) {
        viewModelScope.launch {
            DiskCoroutines.withDisk {
                file.parentFile?.mkdirs()
                file.writeText(text)
                val syncLog = mindMap.readSyncLog()
                mindMap.writeSyncLog(syncLog.copy(lastLocalModifiedTime = Instant.now().toString()))
            }
            uploader?.markDirty()
        }
    }

    fun getMindMapImage(imagePath: String): Any {
        val local = mindMap.resolveFile(imagePath)
        if (local.exists()) return local
        return "${Domains.baseUrl}/api/history/${mindMap.id}/chat-image/$imagePath"
    }

    /**
     * Uploads what is pending; [onResult] gets false when the upload failed, so the caller can
     * offer to quit without it.
     */
    fun tryQuit(onResult: (Boolean) -> Unit) {
        val uploader = uploader ?: return onResult(true)
        quitting?.cancel()
        quitting = viewModelScope.launch {
            isSaving = true
            val uploaded = try {
                uploader.flush()
            } finally {
                isSaving = false
            }
            onResult(uploaded)
        }
    }

    /**
     * Uploads what is pending and then runs [onQuit] whatever the outcome.
     */
    fun quit(onQuit: () -> Unit) {
        val uploader = uploader ?: return onQuit()
        quitting?.cancel()
        quitting = viewModelScope.launch {
            isSaving = true
            try {
                if (!uploader.close()) logger.warn("quit without a successful upload")
            } finally {
                isSaving = false
            }
            onQuit()
        }
    }

    fun quitSkipUpload(onQuit: () -> Unit) {
        quitting?.cancel()
        isSaving = false
        onQuit()
    }

    fun cancelQuitting() {
        quitting?.cancel()
        quitting = null
        isSaving = false
    }
}
