/*
 * Creates, opens and imports mind maps under the app's files directory, one subdirectory per id.
 * open decides whether the local copy can be used. Missing local data gives an empty SyncLog, and
 * a synced log is returned as is. Unsynced local changes must match the remote modified time,
 * otherwise a ConflictException is thrown that also names a conflict directory.
 */
package tech.cylato.ui.history

import android.content.Context
import net.fenbevo.donut.common.utils.ZipUtils
import java.io.File
import java.io.IOException
import java.util.UUID

class MindMapRepository(context: Context) {
    companion object {
        // The conflict directory is emptied when it is first used
        private fun conflictDirectory(c: Context) = File(c.filesDir, "mindmaps_conflict").also {
            it.deleteRecursively()
            it.mkdirs()
        }

        private fun mindMapsDirectory(c: Context) = File(c.filesDir, "mindmaps").also {
            it.mkdirs()
        }
    }

    /**
     * Being lazy, the directories are created, and the conflict directory wiped, only on first
     * access in each repository instance.
     */
    private val mindMapsDir by lazy {
        mindMapsDirectory(context)
    }
    private val conflictDir by lazy {
        conflictDirectory(context)
    }

    private fun conflictMindMap(targetId: String): MindMap {
        return MindMap(File(conflictDir, targetId))
    }

    /**
     * Loops until a random UUID names a directory that does not exist yet; the directory itself is
     * not created here.
     */
    fun createMindMap(): MindMap {
        do {
            val targetId = UUID.randomUUID().toString()
            val dir = File(mindMapsDir, targetId)
            if (dir.exists()) continue
            return MindMap(dir)
        } while (true)
    }

    fun open(id: String, lastModified: String): Pair<MindMap, SyncLog> {
        val dir = File(mindMapsDir, id)
        val mindMap = MindMap(dir)
        if (!dir.exists()) {
            return Pair(mindMap, SyncLog())
        }
        val syncLog = mindMap.readSyncLog()
        if (syncLog.hasSynced()) {
            return Pair(mindMap, syncLog)
        }
        // Unsynced local changes conflict when the remote file changed since it was downloaded
        if (lastModified != syncLog.lastDownloadModifiedTime) {
            // The conflict MindMap reuses the id but lives under the conflict directory, and the
            // first access to that directory clears it.
            throw ConflictException(mindMap, conflictMindMap(id))
        }
        return Pair(mindMap, syncLog)
    }

    @Throws(IOException::class)
    fun importMindMap(file: File): MindMap {
        val mindMap = createMindMap()
        // raw must exist before the archive is unpacked into it.
        mindMap.raw.mkdirs()
        ZipUtils.unzip(file, mindMap.raw)
        return mindMap
    }
}
