/*
 * Maps one mind map's working directory to its files: unpacked content, metadata and thumbnail
 * under raw, and the chat, sync and upload logs beside raw. Identity is the directory, so two
 * instances for the same path are equal and share one hash. resolve reads the title from
 * content.json only after isComplete holds. The sync log is read and written as JSON with Gson,
 * and failures are logged rather than thrown.
 */
package tech.cylato.ui.history

import com.google.gson.Gson
import com.google.gson.JsonParser
import net.fenbevo.donut.common.utils.Logging
import java.io.File
import java.io.Serializable
import java.util.Date

class MindMap(val workingDir: File) : Logging, Serializable {
    override fun toString(): String {
        return "MindMap(workingDir=$workingDir)"
    }

    val raw = File(workingDir, "raw")
    val thumbnail = File(raw, "Thumbnails/thumbnail.png")
    val metadata = File(raw, "metadata.json")
    val content = File(raw, "content.json")
    val chatlog = File(workingDir, "chatlog.json")
    private val synclog = File(workingDir, "synclog.json")
    val resourcesUploadLog = File(workingDir, "resources_upload.json")
    val resourcesDir = File(raw, "resources")

    /**
     * The id is the directory's last path segment, such as the UUID name the repository picks.
     */
    val id: String = workingDir.name

    fun resolveFile(path: String): File {
        return File(raw, path)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MindMap) return false

        if (workingDir != other.workingDir) return false

        return true
    }

    override fun hashCode(): Int {
        return workingDir.hashCode()
    }

    /**
     * Returns a path, not a file: for fileId "abc.png" it gives "/resources/abc.png", whatever the
     * working directory is.
     */
    fun resourceUrl(fileId: String): String {
        return "/resources/$fileId"
    }

    fun isComplete(): Boolean {
        return raw.exists() && raw.isDirectory && content.exists()
    }

    /**
     * A missing or unparsable log yields a fresh SyncLog, so callers never get null.
     */
    fun readSyncLog(): SyncLog {
        return try {
            if (synclog.exists()) {
                Gson().fromJson(synclog.readText(), SyncLog::class.java)
            } else null
        } catch (t: Throwable) {
            logger.error("read synclog failed", t)
            null
        } ?: SyncLog()
    }

    fun resolve(): ResolvedMindMap? {
        if (!isComplete()) return null
        val title = try {
            // The title is taken from the first array element, then rootTopic, then title; any
            // missing step or wrong JSON type throws and falls back to "Untitled".
            JsonParser.parseString(content.readText()).asJsonArray
                .get(0).asJsonObject
                .getAsJsonObject("rootTopic")
                .getAsJsonPrimitive("title")
                .asString
        } catch (t: Throwable) {
            logger.error("resolve title failed", t)
            "Untitled"
        }
        // Uses the working directory's own timestamp, not the timestamp of content.json.
        val modifiedTime = Date(workingDir.lastModified())
        return ResolvedMindMap(this, title, modifiedTime)
    }

    /**
     * Creates the resources directory as a side effect, so the returned file can be written at
     * once.
     */
    fun resourceFile(fileId: String) = File(resourcesDir, fileId).also {
        it.parentFile?.mkdirs()
    }

    /**
     * Overwrites the whole log; a write error is only logged, so the caller cannot tell that it
     * failed.
     */
    fun writeSyncLog(syncLog: SyncLog) {
        try {
            val json = Gson().toJson(syncLog)
            synclog.writeText(json)
        } catch (t: Throwable) {
            logger.error("write synclog failed", t)
        }
    }
}
