/*
 * Declares one Retrofit multipart POST that creates a share: the file id, name, sharing and copy
 * flags and metadata travel as query parameters, and only the thumbnail goes in the body.
 */
package tech.cylato.api.server

import androidx.annotation.Keep
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

@Keep
interface FileSharingApi {

    @Multipart
    @POST("/api/file-sharing/create")
    suspend fun create(
        @Query("fileId") fileId: String,
        @Query("isSharing") isSharing: Boolean,
        @Query("fileName") fileName: String,
        @Query("copyable") copyable: Boolean,
        @Query("meta") metadata: String,
        @Part thumbnail: MultipartBody.Part
    ): ServerResponse<ShareCreatingResponse>
}
