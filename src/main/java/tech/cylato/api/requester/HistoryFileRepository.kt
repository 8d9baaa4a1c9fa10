/*
 * Implements UserFileApi on top of HistoryApi, covering capacity checks, listing, deleting,
 * downloading and multipart uploads of a file's content, chat log, metadata and thumbnail. Each
 * upload part takes its form field name and file name from a FileType filename and its media type
 * from that FileType's MIME type. uploadFile is the exception: it uses the field "data" with a
 * name and type chosen by the caller. Listing and deleting throw through check when the server
 * reports failure. The upload methods instead return the ServerResponse for callers to inspect.
 * readLocalMetadata reads a file on disk and makes no server call.
 */
package tech.cylato.api.requester

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import tech.cylato.api.server.HistoryApi
import tech.cylato.api.server.ServerResponse
import tech.cylato.api.server.UserFile

class HistoryFileRepository(private val api: HistoryApi) : UserFileApi {

    override suspend fun checkCapacity(): Boolean {
        val response = api.checkCapacity()
        return response.data.hasCapacity
    }

    override suspend fun listUserFiles(filter: String?, limit: Int?): List<UserFile> {
        val params = HistoryApi.ListParams(filter, limit)
        val response = api.listUserFiles(params)

        // check throws IllegalStateException when success is false, so callers never get data from
        // a failed listing.
        check(response.success)
        return response.data
    }

    override suspend fun deleteFile(file: UserFile) {
        val id = file.id
        val response = api.deleteUserFile(id)
        check(response.success)
    }

    override suspend fun readLocalMetadata(file: File): Metadata? {
        // Returns null both for a missing file and for any read or parse exception that
        // runCatching catches. Because runCatching is inline, the early return null exits the
        // whole function.
        return runCatching {
            if (!file.exists()) return null
            Metadata.parse(file.readText())
        }.getOrNull()
    }

    /**
     * Sends a single thumbnail part, using the thumbnail FileType filename as both the form field
     * name and the file name.
     */
    override suspend fun uploadThumbnail(id: String, thumbnail: ByteArray) =
        api.uploadUserFile(
            id, MultipartBody.Part.createFormData(
                FileType.THUMBNAIL.filename,
                FileType.THUMBNAIL.filename,
                thumbnail.toRequestBody(FileType.THUMBNAIL.mimeType.toMediaType())
            )
        )

    override suspend fun uploadAll(
        fileId: String,
        fenbevoContent: ByteArray,
        chatLog: ByteArray,
        metadata: ByteArray,
        thumbnail: ByteArray?
    ): ServerResponse<Unit> {
        val contentPart = MultipartBody.Part.createFormData(
            FileType.CONTENT.filename,
            FileType.CONTENT.filename,
            fenbevoContent.toRequestBody(FileType.CONTENT.mimeType.toMediaType())
        )
        val chatLogPart = MultipartBody.Part.createFormData(
            FileType.CHATLOG.filename,
            FileType.CHATLOG.filename,
            chatLog.toRequestBody(FileType.CHATLOG.mimeType.toMediaType())
        )
        val metadataPart = MultipartBody.Part.createFormData(
            FileType.METADATA.filename,
            FileType.METADATA.filename,
            metadata.toRequestBody(FileType.METADATA.mimeType.toMediaType())
        )
        // The thumbnail is optional; when it is absent, null is handed to uploadUserFile instead
        // of a part.
        val thumbnailPart = thumbnail?.let { bytes ->
            MultipartBody.Part.createFormData(
                FileType.THUMBNAIL.filename,
                FileType.THUMBNAIL.filename,
                bytes.toRequestBody(FileType.THUMBNAIL.mimeType.toMediaType())
            )
        }
        return api.uploadUserFile(fileId, contentPart, chatLogPart, metadataPart, thumbnailPart)
    }

    override suspend fun uploadFile(id: String, filename: String, data: ByteArray, mimeType: String): ServerResponse<Unit> {
        val part = MultipartBody.Part.createFormData(
            "data", filename, data.toRequestBody(mimeType.toMediaType())
        )
        // The same filename is passed to the call and also used as the part's file name.
        return api.putFile(id, filename, part);
    }

    override suspend fun downloadFile(file: UserFile, type: FileType): ResponseBody {
        // The server chooses which stored piece to return from the file id together with the
        // type's filename.
        return api.downloadUserFile(HistoryApi.DownloadParams(file.id, type.filename))
    }
}
