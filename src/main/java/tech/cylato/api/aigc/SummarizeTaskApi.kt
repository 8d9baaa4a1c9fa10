/*
 * Declares Retrofit calls that delete and query summarize tasks, fetch an upload URL for a file
 * id, name and hash, and PUT a file body.
 */
package tech.cylato.api.aigc

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import tech.cylato.api.server.ServerResponse

interface SummarizeTaskApi {
    @POST("/api/aigc/summarize-task/delete")
    suspend fun deleteTask(@Body request: SummarizeTaskDeleteRequest): ServerResponse<Unit>

    @GET("/api/aigc/summarize-task/query")
    suspend fun queryTask(@Query("taskId") taskId: String): ServerResponse<TaskInfoQueryResponse>

    @GET("/api/aigc/summarize-task/get-upload-url")
    suspend fun getUploadUrl(
        @Query("fileId") fileId: String,
        @Query("filename") filename: String,
        @Query("fileHash") fileHash: String
    ): ServerResponse<UploadUrlResponse>

    @PUT
    suspend fun uploadFile(@Url url: String, @Body file: RequestBody)

    /**
     * Uses the same path as queryTask but sends no taskId, and its reply is parsed as
     * TaskQueryResponse.
     */
    @GET("/api/aigc/summarize-task/query")
    suspend fun queryLatestTask(): ServerResponse<TaskQueryResponse>
}
