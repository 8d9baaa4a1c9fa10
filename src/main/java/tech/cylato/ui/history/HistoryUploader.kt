/*
 * Uploads a mind map's content, thumbnail and pending resource files to the history service
 * whenever the map changes, merging bursts of edits through a shared request flow. markDirty
 * assigns a fresh snapshot id and emits a request, and the collectors started by subscribe
 * debounce requests and pass them to uploadSnapshot. uploadSnapshot compares the current snapshot
 * with lastUploaded and existingSnapshot to choose a full upload, a thumbnail-only upload or none,
 * then publishes the outcome to state. A separate collector on state schedules delayed retries for
 * failures, while flush and close send an extra request and wait on state. subscribe must run
 * first, because flush and close return true at once otherwise.
 */
package tech.cylato.ui.history

import android.content.Intent
import android.os.SystemClock
import app.common.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.*
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.mimeType
import net.fenbevo.donut.common.utils.assertMainThread
import tech.cylato.AppConfig
import tech.cylato.api.requester.UserFileApi
import tech.cylato.ui.share.ShareExporter
import java.util.Date
import java.util.UUID
import kotlin.coroutines.coroutineContext

class HistoryUploader(
    private val mindMap: MindMap,
    private val previewGenerator: ShareExporter,
    private val historyRequester: UserFileApi,
) : Logging {
    /**
     * Keeps the log of resource names still waiting for upload; uploadResources reads it and
     * removes each name once that file's upload succeeds.
     */
    private val resourceRegistry = ResourceStoreFactory().create(mindMap)

    /**
     * Assigned only in subscribe; close reads this and failureChecking only after its subscribed
     * check.
     */
    private lateinit var uploadJob: Job
    private lateinit var failureChecking: Job
    private var retryJob: Job? = null
    private var gaveUp = false
    private var subscribed = false

    private var closed = false

    private var lastUploaded: UUID? = null
    private var existingSnapshot: UUID? = null
    /**
     * Starts as a random id, so a new uploader differs from lastUploaded (null) until its first
     * successful upload.
     */
    private var currentSnapshot: UUID? = UUID.randomUUID()
    private val hasExistingSnapshot get() = existingSnapshot != null


    /**
     * With no replay and a one-slot buffer that drops the oldest value, tryEmit never suspends. A
     * busy collector keeps only the newest pending request, and requests emitted before anything
     * collects are lost.
     */
    private val requests = MutableSharedFlow<UploadRequest>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state = MutableStateFlow<UploadResult?>(null)

    fun observeState() = state.filterNotNull()

    private suspend fun uploadSnapshot(request: UploadRequest) {
        // Captured once at the start, so a markDirty during the upload leaves currentSnapshot
        // ahead of lastUploaded and triggers another upload later.
        val snapshotId = currentSnapshot

        // An incomplete map is reported as Success without uploading, so flush and close waiters
        // still finish.
        val isEmpty = DiskCoroutines.withDisk { !mindMap.isComplete() }

        if (isEmpty) {
            logger.info("file is empty, skip upload")
            state.emit(UploadResult.Success(snapshotId!!, request))
            return
        }

        val isUnmodified = snapshotId == lastUploaded

        // Example: an edit request (skipThumbnailUpdate = true) on a map with a known snapshot
        // skips the thumbnail and uploads content only. A flush request (false) exports a
        // thumbnail, and if the content is unchanged, uploadThumbnail sends just that.
        val shouldSkipThumbnailUpdate = hasExistingSnapshot && request.skipThumbnailUpdate

        if (isUnmodified && shouldSkipThumbnailUpdate) {
            logger.info("file is unmodified, skip upload")
            state.emit(UploadResult.Success(snapshotId!!, request))
            return
        }

        if (!shouldSkipThumbnailUpdate) {
            logger.info("update thumbnail start")
            previewGenerator.exportThumbnail()
            logger.info("update thumbnail end")
        }
        DiskCoroutines.withDisk {
            // Errors are caught so they become a Failure state, which the failureChecking
            // collector turns into a delayed retry.
            val err = runCatching {
                if (!isUnmodified) {
                    uploadMindMap(mindMap, !shouldSkipThumbnailUpdate)
                } else {
                    uploadThumbnail(mindMap)
                }
                uploadResources(mindMap)
            }.exceptionOrNull()
            if (err == null) {
                logger.info("upload success")
                val lastSynced = mindMap.readSyncLog()
                mindMap.writeSyncLog(lastSynced.copy(lastLocalModifiedTime = null))
                // existingSnapshot advances only when the thumbnail went up too, so flush and
                // close keep uploading until a snapshot has both content and thumbnail on the
                // server.
                if (!shouldSkipThumbnailUpdate) existingSnapshot = snapshotId
                lastUploaded = snapshotId
                state.emit(UploadResult.Success(snapshotId!!, request))
            } else {
                logger.error("upload failed", err)
                state.emit(UploadResult.Failure(err, snapshotId!!, request))
            }
        }
    }

    /**
     * retry(3) reruns the whole block, including a failed check, for up to four attempts. A
     * missing chatlog falls back to an empty JSON object, and an unreadable thumbnail is sent as
     * null.
     */
    private suspend fun uploadMindMap(mindMap: MindMap, withThumbnail: Boolean) {
        flow {
            val response = historyRequester.uploadAll(
                id = mindMap.id,
                content = mindMap.content.readBytes(),
                chatlog = runCatching { mindMap.chatlog.readBytes() }.getOrElse { "{}".toByteArray() },
                metadata = mindMap.metadata.readBytes(),
                thumbnail = if (withThumbnail)
                    runCatching {
                        mindMap.thumbnail.readBytes()
                    }.getOrNull()
                else null,
            )
            check(response.success)
            emit(Unit)
        }.retry(3).collect()
    }

    private suspend fun uploadResources(mindMap: MindMap) {
        val failToUpload = resourceRegistry.readUploadLog()
        failToUpload.forEach { name ->
            flow {
                val file = mindMap.resourceFile(name)
                // Files over 10 MiB (10,485,760 bytes) are skipped without removing their record,
                // so they stay in the log for the next upload.
                if (file.length() > 10 * 1024 * 1024) {
                    logger.warn("resource $name is too large, skip upload")
                    return@flow
                }
                val response = historyRequester.uploadFile(
                    id = mindMap.id,
                    name = name,
                    content = file.readBytes(),
                    mime = name.mimeType()
                )
                check(response.success)
                resourceRegistry.removeUploadRecord(name)
                emit(Unit)
            }.retry(3).collect()
        }
    }

    private suspend fun uploadThumbnail(mindMap: MindMap) {
        flow {
            val response = historyRequester.uploadThumbnail(
                id = mindMap.id,
                thumbnail = mindMap.thumbnail.readBytes(),
            )
            check(response.success)
            emit(Unit)
        }.retry(3).collect()
    }

    /**
     * Marks the uploader closed first, so later markDirty calls are rejected. Cancelling
     * failureChecking stops retries. The terminal request then passes the debounce, and uploadJob
     * cancels itself after uploading it, which lets join return.
     */
    suspend fun close(): Boolean {
        assertMainThread()
        closed = true
        if (!subscribed) return true
        if (currentSnapshot == lastUploaded && currentSnapshot == existingSnapshot) return true
        failureChecking.cancel()
        requests.tryEmit(UploadRequest(reason = "terminal", skipThumbnailUpdate = false))
        uploadJob.join()
        return state.value is UploadResult.Success
    }

    suspend fun flush(): Boolean {
        assertMainThread()

        if (!subscribed) return true

        if (currentSnapshot == lastUploaded && currentSnapshot == existingSnapshot) return true

        // A pending retry is dropped because the flush request uploads the same snapshot.
        retryJob?.cancel()

        val flushStartTime = SystemClock.elapsedRealtime()
        var result = false
        val flushTag = "flush-$flushStartTime"
        // Collecting starts before the request is emitted. Any Success for a request stamped at or
        // after flushStartTime ends the wait early, and cancel() stops the job after result is
        // set. Otherwise the wait ends on the result tagged with flushTag.
        val job = DiskCoroutines.scope.launch {
            result = state.onEach { state ->
                if (state is UploadResult.Success &&
                    state.request.time >= flushStartTime
                ) {
                    result = true
                    logger.info("flush success because of $state")
                    cancel()
                }
            }.first { it?.request?.tag == flushTag } is UploadResult.Success
        }

        requests.tryEmit(
            UploadRequest(
                reason = "flush",
                skipThumbnailUpdate = false,
                tag = flushTag,
            )
        )
        job.join()
        return result
    }

    /**
     * When closed, this throws in debug builds and only logs otherwise. A new random id makes the
     * next request see the map as modified.
     */
    fun markDirty() {
        assertMainThread()
        if (closed) {
            val error = IllegalStateException("uploader is closed")
            if (AppConfig.isDebug) {
                throw error
            }
            logger.error("uploader is closed", IllegalStateException("uploader is closed"))
            return
        }

        currentSnapshot = UUID.randomUUID()
        logger.info("mark dirty: $currentSnapshot")
        gaveUp = false
        requests.tryEmit(UploadRequest(reason = "fileChanged", skipThumbnailUpdate = true))
        AppContext.context.sendBroadcast(Intent("mindmap.action.fileChanged"))
    }

    /**
     * Calling this again does nothing. For NEW_CREATED, the first request is taken separately,
     * delayed one second and forced to include a thumbnail.
     */
    fun subscribe(strategy: CreateMode) {
        if (subscribed) return
        logger.info("subscribe uploader")
        subscribed = true
        if (strategy == CreateMode.NEW_CREATED) {
            // The first request of a new file is uploaded without waiting for the debounce.
            requests.take(1).onEach {
                logger.info("init upload: $it")
                delay(1000)
                uploadSnapshot(it.copy(skipThumbnailUpdate = false))
            }.flowOn(Dispatchers.Main.immediate).launchIn(DiskCoroutines.scope)
        }
        if (strategy == CreateMode.EXISTING_FILE) {
            // An opened file counts as already uploaded with its thumbnail, so flush and close
            // before any edit return true early.
            currentSnapshot?.let {
                existingSnapshot = it
                lastUploaded = it
            }
        }
        // drop(1) skips the first request, which in NEW_CREATED mode the take(1) collector
        // handles. Requests arriving within 3 seconds of each other collapse into the last one.
        uploadJob = requests.drop(1).debounce(3_000).onEach {
            logger.info("upload because of $it")
            uploadSnapshot(it)
            if (it.reason == "terminal") {
                // Ending the collector on the terminal request completes uploadJob, which close
                // joins.
                coroutineContext.cancel()
            }
        }.flowOn(Dispatchers.Main.immediate).launchIn(DiskCoroutines.scope)
        // Each new state cancels a pending retry. Failure count 0 waits 3 s, 1 waits 5 s and 2
        // waits 10 s before re-emitting with count + 1. A fourth failure (count 3) sets gaveUp.
        // Retries also pass the 3-second debounce.
        failureChecking = state.onEach {
            retryJob?.cancel()
        }.filterNotNull().filterIsInstance(UploadResult.Failure::class).onEach {

            val throwable = it.throwable
            val snapshotId = it.snapshotId
            val request = it.request
            if (request.failureCount >= 3) {
                gaveUp = true
                return@onEach
            }
            // coroutineScope suspends this collector until the retry job finishes or is cancelled,
            // for example by flush.
            coroutineScope {
                retryJob = launch {
                    when (request.failureCount) {
                        0 -> {
                            delay(3_000)
                        }

                        1 -> {
                            delay(5_000)
                        }

                        2 -> {
                            delay(10_000)
                        }
                    }
                    requests.emit(
                        request.copy(
                            reason = "retry",
                            failureCount = request.failureCount + 1
                        )
                    )
                }
            }
        }.catch {
            // If the state collection fails, any scheduled retry is cancelled with it.
            retryJob?.cancel()
        }.flowOn(Dispatchers.Main.immediate).launchIn(DiskCoroutines.scope)
    }

}
