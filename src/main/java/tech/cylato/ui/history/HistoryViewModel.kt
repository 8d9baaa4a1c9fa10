/*
 * Backs the history screen: it lists the user's remote files grouped by recency and lazily turns
 * each file into a local mind map with metadata, thumbnail and a sync log. Each resolve is shared
 * per UserFile through pendingResolves, so thumbnail, metadata and open requests reuse one load.
 * The sync log stores the remote lastModified for which each piece was last downloaded, and a
 * matching value skips that download. refresh and downloadAndOpen run through launchJob and write
 * the snapshot-state fields that Compose reads.
 */
package tech.cylato.ui.history

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import app.common.ResourceIds
import com.google.gson.Gson
import com.google.gson.JsonObject
import formatting.HistoryErrorMessages
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.showLongToast
import coil.request.ImageRequest
import retrofit2.HttpException
import tech.cylato.api.aigc.AigcRequests
import tech.cylato.api.aigc.ApiException
import tech.cylato.api.requester.GenerateInfo
import tech.cylato.api.requester.Metadata
import tech.cylato.api.requester.RequestFileType
import tech.cylato.api.requester.ThumbnailToken
import tech.cylato.api.requester.UserFileApi
import tech.cylato.api.server.UserFile
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.login.LoginActions

class HistoryViewModel(
    private val context: Context,
    private val historyRequester: UserFileApi,
    private val signInStateProvider: LoginActions,
) : JobViewModel(), Logging {
    private val localSyncStore = MindMapRepository(context)

    var files by mutableStateOf<Map<HistoryGroup, List<UserFile>>?>(null)
        private set
    /**
     * One Deferred per UserFile, shared by every caller. Entries are never removed here, so a
     * Deferred that failed keeps rethrowing its error on later awaits.
     */
    private val pendingResolves = mutableMapOf<UserFile, Deferred<PreviewableMap>>()
    var error by mutableStateOf<Throwable?>(null)
        private set
    var errorInfo by mutableStateOf<HistoryError?>(null)
    var signedOut by mutableStateOf(false)
        private set
    var viewMode by mutableStateOf(ViewMode.Grid)
    var loading by mutableStateOf(true)
        private set

    /**
     * Downloads the chatlog and derives content from it, falling back to a separate content
     * download. The new time is written only after both steps succeed, so a failed download keeps
     * the old time and the next open tries again.
     */
    private suspend fun syncFile(resolved: PreviewableMap) {
        if (resolved.syncLog.lastDownloadModifiedTime == resolved.userFile.lastModified) {
            logger.info("download: ${resolved.userFile.id} already updated")
            return
        }
        downloadTo(resolved.userFile, resolved.mindMap.chatlog, RequestFileType.CHATLOG)
        if (!extractContentJson(resolved.mindMap)) {
            logger.error("failed to extract content json from chatlog")
            downloadTo(resolved.userFile, resolved.mindMap.content, RequestFileType.CONTENT)
        }
        val nextLog = resolved.syncLog.copy(lastDownloadModifiedTime = resolved.userFile.lastModified)
        resolved.mindMap.writeSyncLog(nextLog)
    }

    /**
     * The download sits inside a flow so that retry(3) re-runs the whole block, up to four
     * attempts in all. Because the predicate always returns true, any exception is retried,
     * including the check on the parent directory. The error from the fourth failure is thrown
     * from collect.
     */
    private suspend fun downloadTo(file: UserFile, dest: java.io.File, type: RequestFileType) {
        flow {
            historyRequester.downloadFile(file, type).byteStream().use { body ->
                dest.parentFile!!.let {
                    check(it.exists() || it.mkdirs())
                }
                dest.outputStream().use { out ->
                    body.copyTo(out)
                }
            }
            emit(Unit)
        }.retry(3) { err ->
            logger.warn("retry because error", err)
            // Logging the HTTP error body is best effort, and runCatching keeps a failure to read
            // it from replacing the original error.
            runCatching { (err as? HttpException)?.response()?.errorBody()?.string()?.let { logger.info("error body: $it") } }
            true
        }.collect()
    }

    /**
     * Parses the chatlog and writes its relatedFile.content as JSON. For example,
     * {"relatedFile":{"content":{"a":1}}} writes {"a":1}. A parse error, a missing relatedFile or
     * an I/O error returns false.
     */
    private fun extractContentJson(mindMap: MindMap): Boolean {
        return runCatching {
            val gson = Gson()
            val chatlog = gson.fromJson(mindMap.chatlog.readText(), JsonObject::class.java)
            val relatedFile = chatlog.getAsJsonObject("relatedFile")
            val json =
                gson.toJson(relatedFile["content"])
            mindMap.content.writeText(json)
        }.isSuccess
    }

    private suspend fun UserFile.resolve(): PreviewableMap {
        // LAZY start means the load begins only at the first await. It runs on the disk dispatcher
        // in viewModelScope, so it is not cancelled when a composable that awaits it leaves.
        val deferred = pendingResolves[this@resolve] ?: viewModelScope.async(DiskCoroutines.dispatcher, start = CoroutineStart.LAZY) {
            loadResolved(this@resolve)
        }.also {
            pendingResolves[this@resolve] = it
        }
        return deferred.await()
    }

    private suspend fun loadResolved(file: UserFile): PreviewableMap {
        val lastModified = file.lastModified
        var conflictedLocalMindMap: MindMap? = null
        // On a conflict the remote copy is used with a default SyncLog, so its stored download
        // times are ignored. The local copy is kept in conflictedLocalMindMap.
        val (mindMap, syncLog) = try {
            localSyncStore.open(file.id, lastModified)
        } catch (h: ConflictException) {
            logger.warn("conflict: ${h.local.workingDir} ${h.remote.workingDir}")
            conflictedLocalMindMap = h.local
            h.remote to SyncLog()
        }
        // Metadata is fetched again only when the recorded time differs from the remote
        // lastModified. The log is written after the download succeeds, so a failure leaves the
        // old time in place.
        val currentSyncLog = if (syncLog.metadataDownloadedModifiedTime != lastModified) {
            logger.info("download metadata of ${file.id}: ${syncLog.metadataDownloadedModifiedTime} != $lastModified")
            downloadTo(file, mindMap.metadata, RequestFileType.METADATA)
            val newSyncLog = syncLog.copy(metadataDownloadedModifiedTime = lastModified)
            mindMap.writeSyncLog(newSyncLog)
            newSyncLog
        } else {
            syncLog
        }
        val metadata = historyRequester.readLocalMetadata(mindMap.metadata)
            ?: run {
                logger.error("failed to parse metadata: ${mindMap.metadata}")
                Metadata("", "#FFFFFF", GenerateInfo.getDefault(), JsonObject())
            }
        return PreviewableMap(metadata, ThumbnailToken(file.id, lastModified), file, mindMap, currentSyncLog, conflictedLocalMindMap)
    }

    fun updateFiles(data: Map<HistoryGroup, List<UserFile>>) {
        files = data
    }

    fun startLoading() {
        loading = true
    }

    /**
     * Clears loading first, so the screen leaves its loading state even when signed out. With no
     * account it returns before any request is made.
     */
    fun refresh() {
        loading = false
        signedOut = !signInStateProvider.hasAccount()
        if (signedOut) {
            return
        }
        launchJob {
            error = null
            val result = DiskCoroutines.withDisk {
                runCatching {
                    historyRequester.listUserFiles().groupByRecency { it.lastModified }
                }
            }
            // On failure files keeps its previous value. A 401 also marks the user as signed out.
            result.onFailure {
                logger.error("failed to list user files", it)
                if (it is HttpException && it.code() == 401) {
                    signedOut = true
                }
                error = it
            }
            result.onSuccess {
                files = it
            }
        }
    }

    /**
     * Only errors from syncFile are turned into errorInfo. An exception from resolve() is not
     * caught here and propagates out of the launchJob block.
     */
    fun downloadAndOpen(item: UserFile, onSuccess: (MindMap) -> Unit) {
        launchJob {
            val resolved = item.resolve()
            resolved.conflictedLocalMindmap
            val result = DiskCoroutines.withDisk {
                runCatching {
                    logger.info("downloadAndOpen: ${resolved.userFile.id}")
                    syncFile(resolved)
                }
            }
            result.onFailure { e ->
                logger.error("download failed: ${resolved.userFile.id}", e)
                // API errors get a message and an upgrade flag from their error code. Every other
                // error gets the generic string.
                when (val ex = AigcRequests.unwrap(e)) {
                    is ApiException -> {
                        errorInfo = HistoryError(HistoryErrorMessages.formatMessage(ex.errorCode), HistoryErrorMessages.shouldShowUpgrade(ex.errorCode))
                    }

                    else -> {
                        errorInfo = HistoryError(context.getString(ResourceIds.generic_error), showUpgrade = false)
                    }
                }
            }
            result.onSuccess {
                onSuccess(resolved.mindMap)
            }
        }
    }

    fun deleteUserFile(userFile: UserFile) {
        launchJob {
            // flowOn(Dispatchers.IO) moves the delete call off the caller's thread. The later
            // flowOn(Dispatchers.Main) covers catch, so the error toast is shown on Main. The
            // collect block runs in launchJob's context and only runs after a successful delete.
            flow<Unit> {
                historyRequester.deleteFile(userFile)
                emit(Unit)
            }.flowOn(Dispatchers.IO).catch {
                logger.error("failed to delete user file", it)
                showLongToast(ResourceIds.generic_error)
            }.flowOn(Dispatchers.Main).collect {
                startLoading()
                showLongToast(ResourceIds.file_deleted)
            }
        }
    }

    /**
     * Both cache keys combine the path and lastModified, so a thumbnail downloaded again to the
     * same path gets a new cache entry. For example, "thumb.png:null" before any download becomes
     * "thumb.png:t2" after one.
     */
    private fun PreviewableMap.toThumbnail(lastModified: String?, context: Context): ImageRequest {
        return ImageRequest.Builder(context)
            .data(mindMap.thumbnail)
            .memoryCacheKey("${mindMap.thumbnail}:${lastModified}")
            .diskCacheKey("${mindMap.thumbnail}:${lastModified}")
            .build()
    }

    @Composable
    fun UserFile.makeThumbnailImageRequest(): State<ImageRequest> {
        val context = LocalContext.current
        val initialValue = ImageRequest.Builder(context).build()
        return produceState(initialValue, this@makeThumbnailImageRequest) {
            runCatching {
                val resolved = this@makeThumbnailImageRequest.resolve()
                value = resolved.toThumbnail(resolved.syncLog.thumbnailDownloadedModifiedTime, context)
                if (resolved.syncLog.lastDownloadModifiedTime == resolved.userFile.lastModified) {
                    return@runCatching
                }
                if (resolved.syncLog.thumbnailDownloadedModifiedTime == resolved.userFile.lastModified) {
                    logger.info("skip download ${resolved.userFile.id} thumbnail")
                    return@runCatching
                }
                val next = DiskCoroutines.withDisk {
                    downloadTo(resolved.userFile, resolved.mindMap.thumbnail, RequestFileType.THUMBNAIL)
                    val nextLog = resolved.syncLog.copy(
                        thumbnailDownloadedModifiedTime = resolved.userFile.lastModified
                    )
                    resolved.mindMap.writeSyncLog(nextLog)
                    resolved.toThumbnail(resolved.userFile.lastModified, context)
                }
                value = next
            }
        }
    }

    @Composable
    fun UserFile.resolveMetadata(): State<Metadata?> {
        // Holds null until the file resolves, and stays null if resolving fails.
        return produceState<Metadata?>(null, this@resolveMetadata) {
            value = runCatching {
                this@resolveMetadata.resolve().metadata
            }.getOrNull()
        }
    }
}
