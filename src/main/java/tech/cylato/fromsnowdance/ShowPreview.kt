/*
 * Opens a preview of a mind-map attachment named by a JSON parameter, and downloads it first when
 * no non-empty local copy exists. invoke decodes the parameter and, if the file is missing, runs
 * download inside DiskCoroutines.withDisk from the chat view model's scope. download streams the
 * response into a temporary file and reports through two callbacks: onStart chooses an
 * indeterminate or a progress snackbar, and onProgress updates the progress snackbar's state and
 * checks for cancellation. Either snackbar's action cancels the withDisk scope, which makes
 * download fail and return false. The outcome is then shown in a result snackbar.
 */
package tech.cylato.fromsnowdance

import android.app.Activity
import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.DiskCoroutines
import retrofit2.HttpException
import snackbars.DownloadResultSnackbar
import snackbars.ProgressSnackbarVisuals
import snackbars.IndeterminateDownloadSnackbarVisuals
import tech.cylato.api.aigc.toApiException
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.preview.PreviewViewModel
import tech.cylato.ui.awaitSnackbarResult

internal class ShowPreview(
    private val context: Activity,
    private val mindMap: MindMap,
    private val preview: PreviewViewModel,
    private val historyApi: HistoryApi,
    private val ui: ChatViewModel,
    private val param: String,
) : FromSnowdance, Logging {

    @Keep
    data class Param(val res: String, val title: String)

    private fun download(
        fileId: String,
        onStart: (indeterminate: Boolean) -> Unit,
        onProgress: (value: Float) -> Unit,
    ): Boolean {
        /**
         * Declared outside the try so the catch block can delete a partial download.
         */
        var tempFile: File? = null
        return try {
            tempFile = Files.createTempFile("downloading", "tmp").toFile()
            val response = historyApi
                .getFileArchiveContent(mindMap.id, mindMap.resourceUrl(fileId))
                .execute()

            // A non-2xx response and a missing body both become HttpException, which reaches the
            // same catch and returns false.
            if (!response.isSuccessful) {
                throw HttpException(response)
            }

            val body = response.body() ?: throw HttpException(response)
            val max = body.contentLength()

            // A content length of -1 (unknown) or 0 gives no ratio, so progress stays at 0.
            // Otherwise, for example, 500 of 1000 bytes reports 0.5.
            val updateProgress = if (max == -1L || max == 0L) {
                onStart(true); // indeterminate
                { _: Long -> onProgress(0f) }
            } else {
                onStart(false); // determinate
                { progress: Long -> onProgress(progress.toFloat() / max) }

            }

            body.byteStream().use { input ->
                tempFile!!.outputStream().use { output ->
                    val buffer = ByteArray(8 * 1024)
                    var progress = 0L
                    while (true) {
                        val count = input.read(buffer)
                        if (count == -1) break
                        // Progress is reported before each write, so it lags by one 8 KiB chunk
                        // until the final updateProgress(max) reports 1.0.
                        updateProgress(progress)
                        output.write(buffer, 0, count)
                        progress += count.toLong()
                    }
                }
            }
            tempFile.renameTo(mindMap.resourceFile(fileId))
            updateProgress(max) // finished
            logger.info("downloaded attachment $fileId")
            true
        } catch (t: Throwable) {
            tempFile?.delete()
            logger.error("failed downloading attachment $fileId", t.toApiException())
            false
        }
    }

    override fun invoke() {
        val (fileId, fileName) = Gson().fromJson(param, Param::class.java)
        val file = mindMap.resourceFile(fileId)
        // A zero-length file counts as absent and is downloaded again.
        if (file.exists() && file.length() > 0L) {
            preview.load(fileId, fileName, file) // already downloaded
            return
        }
        ui.viewModelScope.launch {
            val progress = ProgressSnackbarVisuals(context)
            var snackbar: Job? = null
            val result = DiskCoroutines.withDisk {
                download(
                    fileId,
                    onStart = { indeterminate ->
                        snackbar = ui.viewModelScope.launch {
                            if (indeterminate) {
                                // size unknown, so there is no progress to show
                                ui.snackbarHostState.awaitSnackbarResult(IndeterminateDownloadSnackbarVisuals(context)) {
                                    // cancel downloading
                                    this@withDisk.cancel()
                                }
                            } else {
                                ui.snackbarHostState.awaitSnackbarResult(progress) {
                                    // cancel downloading
                                    this@withDisk.cancel()
                                }
                            }
                        }
                    },
                    onProgress = { value ->
                        this@withDisk.ensureActive()
                        progress.progressState.value = value
                    },
                )
            }
            // Stops the progress snackbar's coroutine before the result snackbar is shown.
            snackbar?.cancel()
            // The preview opens from this snackbar's callback, and only when result is true.
            ui.snackbarHostState.awaitSnackbarResult(DownloadResultSnackbar(context, result)) {
                if (result) preview.load(fileId, fileName, file)
            }
        }
    }
}
