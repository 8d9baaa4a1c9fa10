/*
 * Creates a share for a history file. It sends the title, subtopic count and theme id as JSON
 * metadata, with the thumbnail file attached as a multipart part.
 */
package tech.cylato.api.requester

import app.network.ApiClientFactory
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import tech.cylato.api.server.FileSharingApi
import tech.cylato.api.server.ShareCreatingMetadata

class ShareCreator(private val api: FileSharingApi) {
    suspend fun share(
        info: SharingInfo,
        bySite: Boolean,
        autoload: Boolean
    ): String? {
        // Destructuring is positional: fileId becomes historyId and themeId becomes mapThemeId, so
        // reordering SharingInfo's fields changes what is sent.
        val (historyId, thumbnailFile, title, subTopicCount, mapThemeId) = info
        val metadata = ShareCreatingMetadata(
            title, subTopicCount, mapThemeId
        )
        val metadataJson = ApiClientFactory.gson.toJson(metadata)

        // bySite maps to isSharing and autoload maps to copyable. A null title falls back to the
        // file id as the name.
        val response = api.create(
            fileId = historyId,
            isSharing = bySite,
            fileName = title ?: historyId,
            copyable = autoload,
            metadata = metadataJson,
            thumbnail = MultipartBody.Part.createFormData(
                "thumbnail",
                "thumbnail.png",
                thumbnailFile.asRequestBody()
            )
        )

        // Throws IllegalStateException when the server reports failure.
        check(response.success)
        return response.data.sharingId
    }
}
