/*
 * Stores resources for one MindMap under names derived from their content and tracks them in a
 * JSON upload log. saveResource streams the input into a temp file while hashing it. It then
 * copies that file into the resources directory under the hash name, unless a file of that name
 * already exists, and records the name. The upload log is a JSON array of names that
 * addUploadRecord and removeUploadRecord read back and then rewrite in full.
 */
package tech.cylato.ui.history

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonArray
import net.fenbevo.donut.common.utils.Logging
import org.apache.commons.io.input.TeeInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

class ResourceStore(private val mindMap: MindMap) : Logging {
    private fun hashStream(inputStream: InputStream): String {
        val hashByte = inputStream.use { stream ->
            val content = stream.readBytes()
            // The digest covers the Base64 text of the bytes, not the raw bytes, so the hash
            // differs from a plain SHA-256 of the file.
            val base64Content = Base64.encode(content, Base64.NO_WRAP)
            val md = java.security.MessageDigest.getInstance("SHA-256")
            md.digest(base64Content)
        }

        // Each digest byte becomes two lowercase hex digits, giving 64 characters for SHA-256;
        // Locale.ENGLISH keeps the digits ASCII.
        return hashByte.joinToString(separator = "") {
            String.format(Locale.ENGLISH, "%02x", it)
        }
    }

    fun saveResource(originStream: InputStream, extension: String): String {
        originStream.use { stream ->
            val tmp = File.createTempFile("resources", extension)
            try {
                // Copies the stream into the temp file while it is being hashed
                val hash = FileOutputStream(tmp).use { os ->
                    hashStream(TeeInputStream(stream, os))
                }
                // Equal content with the same extension gives the same id: two copies of one image
                // saved as png both map to the same hash-based name, so the second save copies
                // nothing but is still recorded.
                val fileId = "$hash.$extension"
                val file = mindMap.resourceFile(fileId)
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    tmp.copyTo(file)
                }
                addUploadRecord(fileId)
                return fileId
            } finally {
                // The temp file is deleted whether the copy succeeds or throws.
                tmp.delete()
            }
        }
    }

    fun listResources(): List<String> {
        // A missing resources directory makes listFiles return null, which gives an empty list.
        return mindMap.resourcesDir.listFiles()?.map { it.name } ?: emptyList()
    }

    fun readUploadLog(): List<String> {
        return try {
            Gson().fromJson(mindMap.resourcesUploadLog.readText(), JsonArray::class.java).map { it.asString }
        } catch (t: FileNotFoundException) {
            emptyList()
        } catch (e: Exception) {
            logger.error("failed to parse upload log", e)
            emptyList()
        }
    }

    fun removeUploadRecord(resourceName: String) {
        val uploadRecord = readUploadLog().toMutableList()
        // remove drops only the first matching entry, and addUploadRecord keeps entries unique.
        uploadRecord.remove(resourceName)
        val json = Gson().toJson(uploadRecord)
        mindMap.resourcesUploadLog.writeText(json)
    }

    private fun addUploadRecord(fileId: String) {
        val uploadRecord = readUploadLog().toMutableList()
        // Skipping known ids keeps each name in the log once.
        if (uploadRecord.contains(fileId)) {
            return
        }

        uploadRecord.add(fileId)
        val json = Gson().toJson(uploadRecord)
        mindMap.resourcesUploadLog.writeText(json)
    }
}
