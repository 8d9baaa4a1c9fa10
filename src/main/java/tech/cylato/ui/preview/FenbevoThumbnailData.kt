/*
 * Wraps a source URI, reads the PNG entry at a fixed path inside it through ZipUtils, and gives
 * the URI back as a string.
 */
package tech.cylato.ui.preview

import android.net.Uri
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.ZipUtils

internal class FenbevoThumbnailData(
    private val src: Uri,
) : Logging {
    fun readThumbnail() = ZipUtils.readZipEntry(src, "Thumbnails/thumbnail.png")

    fun uriString() = src.toString()

    companion object
}
