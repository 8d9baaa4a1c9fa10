/*
 * Bundles a remote file's metadata, thumbnail token and user file with the local MindMap and its
 * SyncLog, plus the conflicting local copy when there is one. Its hand-written equals, hashCode
 * and toString cover all six properties, so two instances match only when every part matches.
 */
package tech.cylato.ui.history

import tech.cylato.api.requester.Metadata
import tech.cylato.api.requester.ThumbnailToken
import tech.cylato.api.server.UserFile

class PreviewableMap(
    val metadata: Metadata,
    private val thumbnailToken: ThumbnailToken,
    val userFile: UserFile,
    val mindMap: MindMap,
    val syncLog: SyncLog,
    val conflictedLocalMindmap: MindMap?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreviewableMap) return false

        if (metadata != other.metadata) return false
        if (thumbnailToken != other.thumbnailToken) return false
        if (userFile != other.userFile) return false
        if (mindMap != other.mindMap) return false
        if (syncLog != other.syncLog) return false
        // A null conflictedLocalMindmap equals only another null.
        if (conflictedLocalMindmap != other.conflictedLocalMindmap) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes in declaration order, multiplying the running result by 31 before
        // each addition.
        var result = metadata.hashCode()
        result = 31 * result + thumbnailToken.hashCode()
        result = 31 * result + userFile.hashCode()
        result = 31 * result + mindMap.hashCode()
        result = 31 * result + syncLog.hashCode()
        // A missing conflict copy contributes 0 to the hash.
        result = 31 * result + (conflictedLocalMindmap?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PreviewableMap(metadata=$metadata, thumbnailToken=$thumbnailToken, userFile=$userFile, mindMap=$mindMap, syncLog=$syncLog, conflictedLocalMindmap=$conflictedLocalMindmap)"
    }
}
