package tech.cylato.api.requester

import java.io.File
import okhttp3.ResponseBody
import tech.cylato.api.server.ServerResponse
import tech.cylato.api.server.UserFile

/**
 * The signed-in user's history files on the server.
 */
interface UserFileApi {
    suspend fun checkCapacity(): Boolean

    suspend fun listUserFiles(filter: String? = null, limit: Int? = null): List<UserFile>

    /**
     * Deletes the file on the server.
     */
    suspend fun deleteFile(file: UserFile)

    /**
     * Parses a downloaded metadata.json; null when it is missing or unreadable.
     */
    suspend fun readLocalMetadata(file: File): Metadata?

    suspend fun uploadThumbnail(id: String, thumbnail: ByteArray): ServerResponse<Unit>

    suspend fun uploadAll(
        id: String,
        content: ByteArray,
        chatlog: ByteArray,
        metadata: ByteArray,
        thumbnail: ByteArray?,
    ): ServerResponse<Unit>

    suspend fun uploadFile(id: String, name: String, content: ByteArray, mime: String): ServerResponse<Unit>

    suspend fun downloadFile(file: UserFile, type: FileType): ResponseBody
}
