/*
 * Declares the Retrofit service for the AI generation endpoints, and every call is a suspend
 * function that must run from a coroutine. Calls marked @Streaming return the raw ResponseBody
 * without buffering it, so the caller reads the generated text as it arrives and must close the
 * body. The remaining calls are parsed into a ServerResponse wrapper. Request data goes out as a
 * @Body object, except summarizeV2, which sends form fields, and prepareFileContent, which sends a
 * multipart part.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import tech.cylato.api.server.ServerResponse

interface AIGCApi {

    /**
     * Kept from shrinking so the content property keeps its name when it is serialized.
     */
    @Keep
    data class Question(val content: String)

    @POST("/api/aigc/generate-questions")
    suspend fun generateQuestions(@Body content: Question): ServerResponse<JsonElement>

    @Streaming
    @POST("/api/aigc/translate")
    suspend fun translate(@Body data: TranslateRequest): ResponseBody

    @Streaming
    @POST("/api/aigc/brainstorm")
    suspend fun brainstorm(@Body data: BrainstormRequest): ResponseBody

    @Streaming
    @FormUrlEncoded
    @POST("/api/aigc/summarize-v2")
    suspend fun summarizeV2(
        @Field("link") link: String? = null,
        @Field("fileId") fileId: String? = null,
        @Field("language") language: String? = null,
        @Field("model") model: String? = ModelV3.Instant.toWireName(),
        @Field("file") file: MultipartBody.Part? = null
    ): ResponseBody

    @Streaming
    @POST("/api/aigc/expand")
    suspend fun expand(@Body data: ExpandRequest): ResponseBody

    @Streaming
    @POST("/api/aigc/chat")
    suspend fun chat(@Body body: ChatBody): ResponseBody

    @POST("/api/aigc/prepare-video-link-content")
    suspend fun prepareVideoLinkContent(@Body data: LinkRequest): ServerResponse<VideoLinkResponse>

    @POST("/api/aigc/prepare-link-content")
    suspend fun prepareLinkContent(@Body data: LinkRequest): ServerResponse<Unit>

    @Multipart
    @POST("/api/aigc/prepare-file-content")
    suspend fun prepareFileContent(@Part file: MultipartBody.Part): ServerResponse<FileUploadResponse>

    @POST("/api/aigc/quota-usage")
    suspend fun quotaUsage(): ServerResponse<JsonObject>

    @POST("/api/aigc/web-search")
    suspend fun webSearch(@Body request: SearchRequest): ServerResponse<SearchResponse>
}
