/*
 * Holds a preview screen's state: the resource path, the preview type taken from it, a title and
 * the local file. load sets them together, then calls show. The other actions work on that file:
 * save it to Downloads, or copy it into a "shared" folder under filesDir. From that copy its
 * content URI either goes to another app through a view intent or to Sharer.share. Disk work runs
 * in DiskCoroutines.withDisk inside viewModelScope.
 */
package tech.cylato.ui.preview

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import app.common.ResourceIds
import app.common.ShowableViewModel
import java.io.File
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.exts.toContentUri
import net.fenbevo.donut.common.exts.withoutFenbevoExtension
import net.fenbevo.donut.common.utils.DiskCoroutines
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Sharer
import net.fenbevo.donut.common.utils.saveToDownloads
import net.fenbevo.donut.common.utils.showLongToast

class PreviewViewModel : ShowableViewModel() {
    private var title = ""
    var resPath by mutableStateOf("")
        private set
    /**
     * Its setter is public. openWithExternalApp also resets it to NotSupported when no activity
     * accepts the intent.
     */
    var previewType by mutableStateOf(PreviewType.NotSupported)
    var file by mutableStateOf(File(""))
        private set

    fun load(
        res: String,
        title: String,
        file: File,
    ) {
        // The type comes from the extension of res, not of file. For example, "clip.MP4" gives
        // Video after lowercasing.
        previewType = res.typeOf()
        resPath = res
        this.title = title
        this.file = file
        show()
    }

    // Saves the file to the Downloads folder
    fun saveToDownloads() {
        // Below Q nothing happens, not even the toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val filename =
                if (title.isEmpty()) file.name else "${title.withoutFenbevoExtension()}.${file.extension}"
            val url = file.toUri()
            saveToDownloads(url, filename)
            showLongToast(ResourceIds.file_saved_to_download)
        }
    }

    fun openWithExternalApp(activity: Context) {
        viewModelScope.launch {
            val sharedUri =
                DiskCoroutines.withDisk {
                    val sharedDir = File(activity.filesDir, "shared")
                    sharedDir.mkdirs()
                    val sharedFile = File(sharedDir, file.name)
                    // copyTo without overwrite fails on an existing target, so an earlier copy of
                    // the same name is removed first.
                    if (sharedFile.exists()) {
                        sharedFile.delete()
                    }
                    file.copyTo(sharedFile)
                    sharedFile.toContentUri()
                }

            val intent =
                Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        sharedUri,
                        if (previewType == PreviewType.Video) "video/*" else "audio/*",
                    )
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

            // startActivity throws when nothing can handle the intent. The type then becomes
            // NotSupported instead of crashing, and dismiss runs only on success.
            runCatching {
                activity.startActivity(intent)
            }.onFailure {
                Logging
                    .getLogger("PreviewScreen")
                    .error("Failed to open video/audio", it)
                previewType = PreviewType.NotSupported
            }.onSuccess { dismiss() }
        }
    }

    fun exportFile(context: Context) {
        viewModelScope.launch {
            val sharedUri =
                DiskCoroutines.withDisk {
                    val sharedDir = File(context.filesDir, "shared")
                    sharedDir.mkdirs()
                    // This is the same copy step as in openWithExternalApp, so both write to the
                    // same name in the shared folder.
                    val sharedFile = File(sharedDir, file.name)

                    if (sharedFile.exists()) {
                        sharedFile.delete()
                    }
                    file.copyTo(sharedFile)
                    sharedFile.toContentUri()
                }
            Sharer.share(context, sharedUri)
        }
    }

    companion object {
        /**
         * Only the text after the last dot is matched, lowercased. A name without a dot is
         * compared whole, so "mp4" alone maps to Video.
         */
        fun String.typeOf(): PreviewType =
            when (substringAfterLast(".").lowercase()) {
                "fenbevo" -> PreviewType.Fenbevo
                "3gp",
                "mkv",
                "mp4",
                "webm",
                -> PreviewType.Video
                "mp3" -> PreviewType.Audio
                "pdf" -> PreviewType.Pdf
                "svg",
                "bmp",
                "gif",
                "jpg",
                "png",
                "avif",
                "heic",
                "heif",
                "jpeg",
                "webp",
                ->
                    PreviewType.Image
                else -> PreviewType.NotSupported
            }
    }
}
