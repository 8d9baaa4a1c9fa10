package tech.cylato.ui.share

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.Base64InputStream
import android.util.Size
import android.webkit.WebView
import app.print.PdfPrinter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import net.fenbevo.donut.common.exts.toSafeFileName
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.assertMainThread
import org.apache.commons.io.FileUtils
import org.apache.commons.io.IOUtils
import tech.cylato.ui.ActionCallback
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.viewer.SnowdanceExecutor
import util.closeQuietly

/**
 * Exports the current mind map as a thumbnail, a PNG, an SVG or a PDF. The image data comes from
 * fetchPreviewSize, called with the executor, and PDFs are produced by printing the web view into
 * the share file.
 */
class ShareExporter(
    private val toSnowdanceExecutor: SnowdanceExecutor,
    private val viewerStateSnapshot: ActionCallback,
    private val webView: WebView,
    private val mindMap: MindMap,
) : Logging {
    /**
     * Shared by every PDF print this exporter starts through printPdf.
     */
    private val cancellationSignal = CancellationSignal()

    /**
     * check throws IllegalStateException if the parent directory or the file cannot be created. An
     * existing file is left as it is, and a path with no parent throws on the non-null assertion.
     */
    private fun createFileAndDirs(file: File) {
        file.parentFile!!.run {
            check(exists() || mkdirs())
        }
        check(file.exists() || file.createNewFile())
    }

    /**
     * MODE_TRUNCATE empties an existing file, so a PDF from an earlier export is overwritten
     * instead of being left with stale trailing bytes.
     */
    private fun File.openParcelDescriptor(): ParcelFileDescriptor {
        createFileAndDirs(this)
        return ParcelFileDescriptor.open(this, ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_TRUNCATE)
    }

    /**
     * These are set only by prepareShareDir. Reading one before a successful call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharingPdf: File
    lateinit var sharingPng: File
    lateinit var sharingSvg: File
    lateinit var sharingBitmap: File

    suspend fun exportThumbnail() = exportPreview(PreviewKind.Thumbnail, false)
    /**
     * Returns true only when the paths resolve and the write succeeds. Any exception from the
     * write is logged and turned into false.
     */
    suspend fun saveBitmap(bytes: ByteArray) = DiskCoroutines.withDisk {
        if (!prepareShareDir()) {
            logger.error("failed to prepareShareDir")
            return@withDisk false
        }
        val error = runCatching {
            FileUtils.writeByteArrayToFile(sharingBitmap, bytes)
            true
        }.exceptionOrNull() ?: return@withDisk true
        logger.error("Failed to save bitmap", error)
        false
    }

    /**
     * Builds all four paths from the map title inside the shared directory. It returns false,
     * leaving the fields untouched, when the map or its title is null. For a safe name "plan" this
     * gives plan.pdf, plan.png, plan.svg, and plan.png again for the bitmap.
     */
    private fun prepareShareDir(): Boolean {
        val shareDir = getSharedDirectory()
        val fileName = mindMap.resolve()?.title?.toSafeFileName(false) ?: return false
        sharingPdf = File(shareDir, "$fileName.pdf")
        sharingPng = File(shareDir, "$fileName.png")
        sharingSvg = File(shareDir, "$fileName.svg")
        sharingBitmap = File(shareDir, "$fileName.png")
        return true
    }

    /**
     * Asserts the main thread before using the executor and web view, and moves file work onto
     * DiskCoroutines. It returns false when the paths cannot be prepared, the needed field is
     * missing or any step throws.
     */
    suspend fun exportPreview(previewKind: PreviewKind, showAll: Boolean): Boolean {
        assertMainThread()
        if (!DiskCoroutines.withDisk { prepareShareDir() }) {
            logger.error("failed to prepareShareDir")
            return false
        }
        return try {
            logger.info("preparePrinting")
            // A null result here makes every branch below return false.
            var size = fetchPreviewSize(toSnowdanceExecutor, previewKind, showAll)
            return when (previewKind) {
                PreviewKind.Thumbnail -> {
                    // The thumbnail is written to the map's own thumbnail file, not to the share
                    // directory.
                    val image = size?.image ?: return false
                    return DiskCoroutines.withDisk {
                        val result = mindMap.thumbnail
                        createFileAndDirs(result)
                        Base64InputStream(image.byteInputStream(), Base64.DEFAULT).use { ins ->
                            FileOutputStream(result).use { out ->
                                IOUtils.copy(ins, out)
                            }
                        }
                        true
                    }
                }

                PreviewKind.Png -> {
                    val image = size?.image ?: return false
                    return DiskCoroutines.withDisk {
                        // The string is base64. Decoding while copying writes the raw image bytes
                        // without building a decoded array first.
                        Base64InputStream(image.byteInputStream(), Base64.DEFAULT).use { ins ->
                            FileOutputStream(sharingPng).use { out ->
                                IOUtils.copy(ins, out)
                            }
                        }
                        true
                    }
                }

                PreviewKind.Svg -> {
                    val svg = size?.svg ?: return false
                    return DiskCoroutines.withDisk {
                        // The SVG arrives base64-encoded and gzipped
                        Base64InputStream(svg.byteInputStream(), Base64.DEFAULT).use { ins ->
                            GZIPInputStream(ins).use { gzin ->
                                InputStreamReader(gzin).use { reader ->
                                    FileOutputStream(sharingSvg).use { out ->
                                        IOUtils.copy(reader, out, Charsets.UTF_8)
                                    }
                                }
                            }
                        }
                        true
                    }
                }

                PreviewKind.Pdf -> {
                    (size?.toSize() ?: return false).run {
                        printPdf(this)
                    }
                }
            }
        } catch (e: Exception) {
            logger.error("Failed to export ${previewKind.name}", e)
            return false
        } finally {
            // This runs after every outcome, including early returns and exceptions, so the
            // executor's printing state is always cleared.
            toSnowdanceExecutor.clearPrinting()
            logger.info("finishPrinting")
        }
    }

    // Prints the web view into sharingPdf; the flow yields the file on success, null on error or cancel
    private suspend fun printPdf(size: Size): Boolean {
        // callbackFlow bridges the printer callbacks. firstOrNull takes the first value sent and
        // then cancels the producer, which runs awaitClose. A null value gives false.
        val result = callbackFlow {
            // Paired with onStop in awaitClose, so the viewer state is restored however printing
            // ends.
            viewerStateSnapshot.onStart()
            val pfd = sharingPdf.openParcelDescriptor()
            PdfPrinter(
                webView.createPrintDocumentAdapter("fenbevo"), object : PdfPrinter.PrintCallback {
                    override fun onSuccess() {
                        logger.info("print pdf onSuccess")
                        // check throws if the channel refuses the value, for example once it is
                        // closed.
                        check(trySend(sharingPdf).isSuccess)
                    }

                    override fun onCancelled() {
                        logger.info("print pdf onCancelled")
                        trySend(null)
                    }

                    override fun onError(msg: String) {
                        logger.error("print pdf onError: $msg")
                        check(trySend(null).isSuccess)
                    }
                }
            ).startLayout(size, pfd, cancellationSignal)
            // Keeps the producer open until firstOrNull cancels it, and then releases the
            // descriptor and the viewer state.
            awaitClose {
                logger.info("print pdf awaitClose")
                viewerStateSnapshot.onStop()
                pfd.closeQuietly()
                logger.info("print pdf closeQuietly")
            }
        }.firstOrNull() ?: return false
        logger.info("print pdf finished")
        return true
    }
}
