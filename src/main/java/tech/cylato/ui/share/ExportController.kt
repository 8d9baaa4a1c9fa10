package tech.cylato.ui.share

import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Base64InputStream
import app.common.AppContext
import app.common.ResourceIds
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import net.fenbevo.donut.common.exts.toContentUri
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.saveToDownloads
import net.fenbevo.donut.common.utils.Sharer
import net.fenbevo.donut.common.utils.showLongToast
import org.apache.commons.io.IOUtils
import org.koin.core.scope.Scope
import tech.cylato.fromsnowdance.FromSnowdance
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * Exports the current mind map in the chosen format and shares the resulting file. Each export runs as a
 * tracked [JobViewModel.launchJob].
 */
class ExportController(
    scope: Scope,
    private val executor: SnowdanceExecutor,
    private val mindMap: MindMap,
) : JobViewModel() {
    /** Lazy: not resolved at construct time. */
    private val shareService: ShareExporter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Resolved on first use and synchronized, so concurrent export jobs get the same instance.
        scope.get<ShareExporter>()
    }

    /**
     * Each export funnels its content URI here for preview / share; a missing URI shows a failure toast.
     */
    private fun showShareResult(kind: ExportKind, uri: Uri?) {
        // SVG failures get their own message. Every other kind shares the generic export-failed
        // toast.
        if (uri == null) {
            when (kind) {
                ExportKind.Svg -> showLongToast(ResourceIds.exportSvgFailed)

                else -> showLongToast(ResourceIds.exportFailed)
            }
            return
        }
        logger.info("share: $uri")
        Sharer.share(AppContext.context, uri)
    }

    /** The file write runs in [DiskCoroutines.withDisk]. */
    private suspend fun exportMarkdown(): Uri? {
        // The executor returns the Markdown as a JSON string literal, so Gson unescapes it. A null
        // reply ends the export with the failure toast.
        val md = executor.call("ExportMarkdown", "{}")
            ?.let { FromSnowdance.gson.fromJson(it, String::class.java) } ?: return null
        return DiskCoroutines.withDisk {
            runCatching {
                // Falls back to "Untitled" when the map or its title is null.
                val name = "${mindMap.resolve()?.title ?: "Untitled"}.md".sanitizeFileName()
                // getSharedDirectory wipes the folder, so any earlier export file is gone after
                // this call.
                val file = File(getSharedDirectory(), name)
                if (!file.exists()) file.createNewFile()
                file.writeText(md)
                val uri = file.toContentUri()
                // From Q on, the file is also copied to Downloads. If that copy returns null, the
                // app-private URI is shared instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveToDownloads(uri, name) ?: uri
                } else {
                    uri
                }
            }.onFailure { logger.error("Failed to export markdown", it) }.getOrNull()
        }
    }

    private suspend fun archiveFenbevo(): Uri? {
        val (name, body) = executor.call("ArchiveFenbevo", "{}")
            ?.let { FromSnowdance.gson.fromJson(it, ExportedFenbevoArchive::class.java) } ?: return null
        val fileName = name.sanitizeFileName()
        // The archive body is Base64; it is decoded while being written to the file.
        return DiskCoroutines.withDisk {
            runCatching {
                // Kotlin's toByteArray uses UTF-8. Decoding with Base64.DEFAULT happens during the
                // copy, so the decoded bytes are never held in memory as a whole.
                Base64InputStream(ByteArrayInputStream(body.toByteArray()), Base64.DEFAULT).use { stream ->
                    val file = File(getSharedDirectory(), fileName)
                    if (!file.exists()) file.createNewFile()
                    FileOutputStream(file).use { IOUtils.copy(stream, it) }
                    val uri = file.toContentUri()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveToDownloads(uri, fileName) ?: uri
                    } else {
                        uri
                    }
                }
            }.onFailure { logger.error("Failed to export fenbevo", it) }.getOrNull()
        }
    }

    /**
     * Exports [kind] and shares the result. PNG/SVG/PDF go through the preview export and share its output file.
     */
    fun export(kind: ExportKind, withWatermark: Boolean = false) {
        launchJob {
            when (kind) {
                // A null URI is passed on, so a failed Fenbevo or Markdown export shows the failure
                // toast.
                ExportKind.Fenbevo -> showShareResult(kind, archiveFenbevo())
                ExportKind.Markdown -> showShareResult(kind, exportMarkdown())
                ExportKind.Png, ExportKind.Svg, ExportKind.Pdf -> {
                    val uri = when (kind) {
                        ExportKind.Png -> PreviewKind.Png
                        ExportKind.Svg -> PreviewKind.Svg
                        else -> PreviewKind.Pdf
                    }.takeIf {
                        // Only share when the preview export succeeded.
                        shareService.exportPreview(it, withWatermark)
                    }?.run {
                        // The receiver of run is unused. The shared file is picked by the original
                        // kind.
                        when (kind) {
                            ExportKind.Png -> shareService.sharingPng.toContentUri()
                            ExportKind.Svg -> shareService.sharingSvg.toContentUri()
                            else -> shareService.sharingPdf.toContentUri()
                        }
                    }
                    showShareResult(kind, uri)
                }
            }
        }
    }

    /** Saves the given PNG bytes and shares the resulting file. */
    fun sharePng(byteArray: ByteArray) {
        launchJob {
            // If saveBitmap returns false, the URI is null and the PNG failure toast is shown.
            val uri = if (shareService.saveBitmap(byteArray)) {
                val file = shareService.sharingBitmap
                val fileUri = file.toContentUri()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveToDownloads(fileUri, file.name) ?: fileUri
                } else {
                    fileUri
                }
            } else {
                null
            }
            showShareResult(ExportKind.Png, uri)
        }
    }
}
