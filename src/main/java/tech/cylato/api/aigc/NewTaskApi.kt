/*
 * Declares a Retrofit POST that starts a summarize task, sends every argument as a URL query
 * parameter and returns the raw ResponseBody without parsing it.
 */
package tech.cylato.api.aigc

import okhttp3.ResponseBody
import retrofit2.http.POST
import retrofit2.http.Query

interface NewTaskApi {
    /**
     * Retrofit leaves out query parameters whose value is null, so the nullable defaults drop
     * those keys from the URL, while model, language and taskId are always sent.
     */
    @POST("/api/aigc/summarize-task/new")
    suspend fun newTask(
        @Query("model") model: String,
        @Query("language") language: String,
        @Query("link") link: String? = null,
        @Query("taskId") taskId: String,
        @Query("fileHash") fileHash: String? = null,
        @Query("duration") duration: Int? = null,
        @Query("totalPages") totalPages: Int? = null,
        @Query("fileId") fileId: String? = null,
        @Query("mimeType") mimeType: String? = null,
        @Query("customPrompt") customPrompt: String? = null,
        @Query("taskMode") taskMode: String? = null,
        @Query("includeTranscriptTimestamps") includeTranscriptTimestamps: Boolean? = null,
    ): ResponseBody
}
