/*
 * Declares Retrofit endpoints for a user's stored files: upload, list, capacity check, delete,
 * download, archive and chat-image reads, and resource replacement, all keyed by a file id. Most
 * are suspend functions, but getFileArchiveContent returns a Call that the caller must execute or
 * enqueue.
 */
package tech.cylato.api.server

import androidx.annotation.Keep
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.FormUrlEncoded

@Keep
interface HistoryApi {

    @Multipart
    @POST("/api/history/update-user-file")
    suspend fun uploadUserFile(
        @Query("fileId") fileId: String,
        @Part thumbnail: MultipartBody.Part,
    ): ServerResponse<Unit>

    /**
     * Same endpoint as the thumbnail-only overload, and a null thumbnail is omitted from the
     * multipart body.
     */
    @Multipart
    @POST("/api/history/update-user-file")
    suspend fun uploadUserFile(
        @Query("fileId") fileId: String,
        @Part content: MultipartBody.Part,
        @Part chatlog: MultipartBody.Part,
        @Part metadata: MultipartBody.Part,
        @Part thumbnail: MultipartBody.Part?
    ): ServerResponse<Unit>

    @POST("/api/history/list-user-files")
    suspend fun listUserFiles(@Body params: ListParams?): ServerResponse<List<UserFile>>

    @POST("/api/history/check-capacity")
    suspend fun checkCapacity(): ServerResponse<Capacity>

    @FormUrlEncoded
    @POST("/api/history/delete-user-file")
    suspend fun deleteUserFile(@Field("fileId") fileId: String): ServerResponse<Unit>

    /**
     * Returns the raw body so the caller reads and closes it, and DownloadParams picks the file
     * and the subFilename.
     */
    @POST("/api/history/download-user-file")
    suspend fun downloadUserFile(@Body params: DownloadParams): ResponseBody

    // The path is inserted as is, so it may contain slashes
    @GET("/api/history/{file_id}{path}")
    @Headers("Referer: https://service.example/editor")
    fun getFileArchiveContent(
        @Path("file_id")
        fileId: String,
        @Path(value = "path", encoded = true)
        path: String
    ): Call<ResponseBody>

    /**
     * Returns a raw ResponseBody that the caller must read and close.
     */
    @GET("/api/history/{file_id}/chat-image/{image_id}")
    suspend fun getChatImage(
        @Path("file_id")
        fileId: String,
        @Path("image_id")
        imageId: String
    ): ResponseBody

    /**
     * Replaces one resource under a file with a PUT multipart upload.
     */
    @Multipart
    @PUT("/api/history/{file_id}/resources/{resource_id}")
    suspend fun putFile(
        @Path("file_id") fileId: String,
        @Path("resource_id") resourceId: String,
        @Part content: MultipartBody.Part
    ): ServerResponse<Unit>

    @Keep
    data class DownloadParams(val fileId: String, val subFilename: String)

    @Keep
    data class ListParams(val startFrom: String? = null, val limit: Int? = null)
}
