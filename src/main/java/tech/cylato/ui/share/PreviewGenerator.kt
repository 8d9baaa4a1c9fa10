/*
 * Exports a preview of the current mind map sheet as a PDF, PNG, SVG or thumbnail file.
 * exportPreview must start on the main thread. It builds the share file paths in the background
 * from the sheet title, then asks the Snowdance executor for preview data: a size plus optional
 * SVG text or a base64 image. A PDF is made by printing the WebView through PdfPrinter inside a
 * callbackFlow, which restores the viewer state before printing and releases it when the flow
 * closes.
 */
package tech.cylato.ui.share

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.util.Base64InputStream
import android.util.Size
import android.webkit.WebView
import androidx.annotation.Keep
import java.io.File
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import net.fenbevo.donut.common.exts.normalized
import net.fenbevo.donut.common.utils.HasLogger
import net.fenbevo.donut.common.utils.checkMainThread
import net.fenbevo.donut.common.utils.runInBackground
import printing.PdfPrinter
import tech.cylato.fromsnowdance.FromSnowdance
import tech.cylato.ui.ViewerStateSnapshot
import tech.cylato.ui.history.MindMapHolder
import tech.cylato.ui.viewer.SnowdanceExecutor
import util.closeQuietly

class PreviewGenerator(
    private val toSnowdanceExecutor: SnowdanceExecutor,
    private val viewerStateSnapshot: ViewerStateSnapshot,
    private val webView: WebView,
    private val mindMap: MindMapHolder,
) : HasLogger {

    /**
     * One signal is passed to every PdfPrinter.print call this instance makes.
     */
    private var cancellationSignal = CancellationSignal()
    /**
     * Set only by prepareShareFiles, so reading these before an export has prepared them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharingPdf: File
    lateinit var sharingPng: File
    lateinit var sharingSvg: File

    private fun clearPrinting() {
        toSnowdanceExecutor.log("ClearPrinting")
    }

    /**
     * Creates missing parent directories and then the file; check throws IllegalStateException if
     * either creation fails, and a file with no parent throws NullPointerException.
     */
    private fun ensureFileExists(file: File) {
        file.parentFile!!.run { check(exists() || mkdirs()) }
        file.run { check(exists() || createNewFile()) }
    }

    private fun openParcelDescriptor(file: File): ParcelFileDescriptor {
        ensureFileExists(file)
        // Truncation drops any earlier content, so a shorter new PDF leaves no trailing bytes from
        // a previous export.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE)
    }

    @Keep
    private data class PreviewSize(
        val width: Int,
        val height: Int,
        val svg: String?,
        val image: String?
    ) {
        fun toSize() = Size(width, height)
    }

    private suspend fun fetchPreviewSize(previewKind: PreviewKind): PreviewSize? {
        val (method, params) = PreviewParams.of(previewKind)
        // A null response means no preview is available; malformed JSON throws and is caught in
        // exportPreview.
        val json = toSnowdanceExecutor.request(method, params) ?: return null
        return FromSnowdance.gson.fromJson(json, PreviewSize::class.java)
    }

    private fun prepareShareFiles(): Boolean {
        val dir = ShareDir.get()
        // With no current sheet there is no title to build file names from, so preparation fails.
        val sheet = mindMap.currentSheet() ?: return false
        val title = sheet.title.normalized(false)
        sharingPdf = File(dir, "$title.pdf")
        sharingPng = File(dir, "$title.png")
        sharingSvg = File(dir, "$title.svg")
        return true
    }

    private suspend fun printPdf(pdfPageSize: Size): Boolean {
        // Emits the PDF file when printing succeeds, or null on error or cancellation.
        val sharingPdfFile = callbackFlow<File?> {
            // The viewer state is restored before printing and released only in awaitClose, so the
            // release runs on success, error, cancellation or caller cancellation.
            viewerStateSnapshot.restore()
            val parcelDescriptor = openParcelDescriptor(sharingPdf)
            val printDocumentAdapter = webView.createPrintDocumentAdapter("exampleapp")
            PdfPrinter(
                printDocumentAdapter,
                object : PdfPrinter.Callback {
                    override fun onError(msg: String) {
                        logger.error("print pdf onError: $msg")
                        check(trySend(null).isSuccess)
                    }

                    override fun onCancelled() {
                        logger.info("print pdf onCancelled")
                        trySend(null)
                    }

                    override fun onSuccess() {
                        logger.info("print pdf onSuccess")
                        check(trySend(sharingPdf).isSuccess)
                    }
                }
            ).print(pdfPageSize, parcelDescriptor, cancellationSignal)
            // This keeps the flow open until firstOrNull takes the first value and cancels it,
            // which runs the cleanup below.
            awaitClose {
                logger.info("print pdf awaitClose")
                viewerStateSnapshot.release()
                parcelDescriptor.closeQuietly()
                logger.info("print pdf closeQuietly")
            }
        }.firstOrNull() ?: return false
        logger.info("print pdf finished")
        return true
    }

    suspend fun exportPreview(previewKind: PreviewKind): Boolean {
        checkMainThread()
        // False here means there is no current sheet; this return comes before the try block, so
        // clearPrinting is not called.
        if (!runInBackground { prepareShareFiles() }) {
            logger.error("failed to prepareShareDir")
            return false
        }
        try {
            logger.info("preparePrinting")
            val previewSize = fetchPreviewSize(previewKind)
            return when (previewKind) {
                // The preview width and height become the PDF page size; missing preview data
                // gives false.
                PreviewKind.Pdf -> previewSize?.toSize()?.let { printPdf(it) } ?: false
                PreviewKind.Svg -> previewSize?.svg?.let {
                    runInBackground { sharingSvg.writeText(it) }
                    true
                } ?: false
                PreviewKind.Png -> previewSize?.image?.let { base64Image ->
                    runInBackground {
                        // Base64InputStream with flags 0 decodes the text while copying, so the
                        // decoded image is streamed to the file and never held whole in memory.
                        val bytes = base64Image.toByteArray()
                        Base64InputStream(bytes.inputStream(), 0).use { inputStream ->
                            sharingPng.outputStream().use { inputStream.copyTo(it) }
                        }
                    }
                    true
                } ?: false
                PreviewKind.Thumbnail -> previewSize?.image?.let { base64Image ->
                    runInBackground {
                        val bytes = base64Image.toByteArray()
                        Base64InputStream(bytes.inputStream(), 0).use { inputStream ->
                            val thumbnail = mindMap.thumbnailFile()
                            ensureFileExists(thumbnail)
                            thumbnail.outputStream().use { inputStream.copyTo(it) }
                        }
                    }
                    true
                } ?: false
            }
        } catch (ex: Exception) {
            logger.error("Failed to export ${previewKind.name}", ex)
            return false
        } finally {
            // Runs after every outcome of the try block, including returns and caught exceptions.
            clearPrinting()
            logger.info("finishPrinting")
        }
    }

    suspend fun exportThumbnail() = exportPreview(PreviewKind.Thumbnail)
}
