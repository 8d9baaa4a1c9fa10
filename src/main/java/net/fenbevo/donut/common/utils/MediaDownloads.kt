/*
 * Copies content from a Uri into the shared Downloads collection through MediaStore.
 * saveToDownloads sanitizes the name and targets the primary external volume's Downloads folder;
 * publishDownload inserts a pending entry, copies the bytes into it, then either marks it finished
 * or removes it. The caller gets the new entry's Uri, or null if the insert or the copy failed.
 */
package net.fenbevo.donut.common.utils

import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.common.contentResolver
import net.fenbevo.donut.common.exts.copyTo
import net.fenbevo.donut.common.exts.toSafeFileName

private val picturesPath = Environment.DIRECTORY_PICTURES + "/Mindmaps"

fun saveToDownloads(src: Uri, name: String): Uri? {
    return publishDownload(
        src = src,
        collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
        displayName = name.toSafeFileName(),
        relativePath = Environment.DIRECTORY_DOWNLOADS
    )
}

private fun publishDownload(
    src: Uri,
    collection: Uri,
    displayName: String,
    relativePath: String
): Uri? {
    val resolver = contentResolver
    val values = ContentValues().apply {
        put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName)
        put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        // Pending hides the half-written file from other apps until the copy finishes.
        put(MediaStore.Downloads.IS_PENDING, 1)
        // Matches names ending in ".png"; other files get no MIME type here.
        if (displayName.endsWith(".png", ignoreCase = true)) {
            put(MediaStore.Downloads.MIME_TYPE, "image/png")
        }
    }
    return resolver.insert(collection, values)?.let { dst ->
        if (src.copyTo(dst)) {
            // Cleared so the update changes only IS_PENDING and leaves the name and path as
            // inserted.
            values.clear()
            values.put(MediaStore.Downloads.IS_PENDING, 0)
            resolver.update(dst, values, null, null)
            dst
        } else {
            // Removes the empty pending entry so no broken file is left behind in Downloads.
            resolver.delete(dst, null, null)
            null
        }
    }
}
