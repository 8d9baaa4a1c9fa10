/*
 * Reads zip archives as streams with Commons Compress. readZipEntry scans a content URI's archive
 * for one entry and returns its bytes. unzip extracts a file archive into a freshly emptied
 * directory and skips entries that would land outside it.
 */
package net.fenbevo.donut.common.utils

import android.net.Uri
import app.common.contentResolver
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream

object ZipUtils : Logging {

  /**
   * Get specific [path]'s byte array in [uri] uri zip file
   *
   * @return required file's byte array
   * @throws FileNotFoundException if required file not found in this zip
   */
  fun readZipEntry(uri: Uri, path: String): ByteArray {
    contentResolver.openInputStream(uri).use {
        input ->
      ZipArchiveInputStream(input).use { zip ->
        do {
          val z = zip.nextEntry
          if (z == null) {
            break
          }
          // The first entry whose name equals path exactly wins; readBytes reads only that entry's
          // data, up to its end.
          if (z.name == path) {
            return zip.readBytes()
          }
        } while (true)
      }
    }
    throw FileNotFoundException("Get specific file bytes of $path failed.")
  }

  @Throws(IOException::class)
  fun unzip(src: File, dest: File) {
    if (dest.exists()) {
      dest.deleteRecursively()
    }
    dest.mkdirs()
    val destPath = dest.canonicalPath
    src.inputStream().use { input ->
      ZipArchiveInputStream(input, "UTF8", true, true).use { zis ->
        do {
          val entry = zis.nextEntry
          if (entry == null) {
            break
          }
          logger.info("Unzip: ${entry.name}")
          val newFile = File(dest, entry.name)
          // Skip entries whose path would leave the target directory
          val newPath = newFile.canonicalPath
          // The separator suffix rejects sibling directories. With dest /data/out, an entry that
          // resolves to /data/out2/a starts with /data/out but not /data/out/, so it is skipped.
          if (newPath != destPath && !newPath.startsWith(destPath + File.separator)) {
            continue
          }
          if (entry.isDirectory) {
            newFile.mkdirs()
          } else {
            // Parents are created because an archive may list a file without an entry for its
            // folder.
            newFile.parentFile?.mkdirs()
            newFile.createNewFile()
            newFile.writeBytes(zis.readBytes())
          }
        } while (true)
      }
    }
  }
}
