/*
 * Copies a picked content URI into a temporary file inside DiskCoroutines.withDisk. Files over the
 * mode's size limit are deleted, and read failures become a GeneratingError stored in the view
 * model's error. Modes other than Import hand the file to updatePendingFile. Import mode parses
 * the file as markdown or as a mind map, again inside withDisk, and opens the result through the
 * launcher.
 */
package tech.cylato.mapify.prompt

import android.net.Uri
import app.common.AppContext
import app.common.ResourceIds
import app.mindmap.model.SourceType
import errors.ApiErrors
import java.io.FileOutputStream
import java.nio.file.Files
import net.fenbevo.donut.common.exts.getDisplayName
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.mimeType
import tech.cylato.ui.SnowdanceAction.ImportAction
import tech.cylato.ui.SnowdanceAction.ImportMarkdown

/**
 * There are four possible outcomes: a pending file, an error, an opened mind map, or nothing at
 * all when the first stage yields null.
 */
suspend fun MapifyPromptViewModel.importFiles(mode: SourceType, result: Uri) {
    DiskCoroutines.withDisk {
        // Any exception thrown while resolving, copying or measuring becomes a read_file_failed
        // GeneratingError instead of propagating.
        runCatching {
            // Missing or generic MIME types fall back to the name's extension, then to a generic
            // binary type, so DataFile always has one.
            val name = result.getDisplayName()
            val type = context.contentResolver.getType(result)?.takeIf { UploadLimits.isSpecificMimeType(it) } ?: name.mimeType()
            val ins = context.contentResolver.openInputStream(result)
            // A null stream returns null, which the ?.let below skips, so neither error nor a
            // pending file is set.
            if (ins == null) {
                logger.error("type or ins is null: $type")
                return@runCatching null
            }
            // The whole stream is copied before any size check, so the limit is applied to the
            // bytes actually written rather than to provider metadata.
            val tmpFile = Files.createTempFile("mapify", "onActivityResult").toFile()
            FileOutputStream(tmpFile).use { fos ->
                ins.use { it.copyTo(fos) }
            }
            val sizeBytes = tmpFile.length()
            logger.info("File size: $sizeBytes")
            // An oversized file is deleted and replaced by a GeneratingError whose text is the API
            // message for code 60011.
            if (sizeBytes > UploadLimits.getMaxSizeBytes(mode)) {
                logger.error("File too large: $sizeBytes")
                tmpFile.delete()
                return@runCatching GeneratingError(ApiErrors.messageOf(60011))
            }
            if (mode == SourceType.Audio) {
                measureAudioDuration(file = tmpFile)
            }
            DataFile(tmpFile, name, type)
        }.getOrElse { e ->
            logger.error("error while onActivityResult: $result", e)
            GeneratingError(AppContext.appContext!!.getString(ResourceIds.read_file_failed))
        }
    }?.let { dataFile ->
        if (dataFile is DataFile) {
            if (mode == SourceType.Audio) {
                measureAudioDuration(file = dataFile.file)
            }
            // Only SourceType.Import goes on to parsing; every other mode stores the file as
            // pending and returns from the whole function.
            if (mode != SourceType.Import) {
                updatePendingFile(dataFile)
                return
            }
            DiskCoroutines.withDisk {
                runCatching {
                    // A markdown type creates a fresh mind map carrying the text as an
                    // ImportMarkdown action. Any other file must import as a complete mind map, or
                    // the thrown exception lands in onFailure.
                    val (doc, action) = if (getMarkdownMimeTypes().contains(dataFile.type)) {
                        dataFile.file.readText()
                            .let { markdown ->
                                historyStore.createMindMap() to ImportMarkdown(
                                    markdown
                                )
                            }
                    } else {
                        val mm = historyStore.importMindMap(dataFile.file)
                        if (mm.isComplete()) {
                            mm to ImportAction
                        } else {
                            throw IllegalStateException("Invalid mindmap")
                        }
                    }
                    doc to action
                }
            }.onFailure {
                // Any parse or import failure is reported to the user only as the generic
                // import_failed message.
                logger.error("Error while import files", it)
                error = GeneratingError(AppContext.appContext!!.getString(ResourceIds.import_failed))
            }
                .onSuccess { (doc, action) ->
                    launcher.openMindmap(
                        activityContext = context,
                        mindmap = doc,
                        sourceType = SourceType.Import,
                        snowdanceAction = action,
                        null
                    )
                }
        } else if (dataFile is GeneratingError) {
            // Errors from the first stage, such as the size limit, reach error unchanged.
            error = dataFile
        }
    }
}
