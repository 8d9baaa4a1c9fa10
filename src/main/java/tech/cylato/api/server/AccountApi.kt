/*
 * Declares Retrofit endpoints for account settings, coupons, redeem codes, email and Google
 * sign-in, session info and feedback upload, and Retrofit builds the implementation at runtime.
 * Methods returning Response<T> let the caller read the status and headers instead of getting an
 * exception on an HTTP error. googleSignIn and EmailSignInRequest need a non-null csrfToken, which
 * callers get from updateCSRFToken and must null-check first.
 */
package tech.cylato.api.server

import androidx.annotation.Keep
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

@Keep
interface AccountApi {
    @GET("/api/account/settings/query")
    suspend fun querySettings(): ServerResponse<Settings>

    @POST("/api/account/settings/update")
    suspend fun updateSettings(@Body settings: Settings): ServerResponse<Unit>

    @FormUrlEncoded
    @POST("/api/payment/play-coupon-info")
    suspend fun getPlayCouponInfo(@Field("mapifyCouponId") mapifyCouponId: String): ServerResponse<PlayCouponInfo>

    @FormUrlEncoded
    @POST("/api/redeem/redeem-code")
    suspend fun redeemCode(@Field("code") code: String): ResponseBody

    /**
     * Paths without a leading slash resolve under the base URL's path, while those with one
     * resolve from the host root.
     */
    @GET("api/auth/csrf")
    suspend fun updateCSRFToken(): CsrfToken

    @POST("api/auth/send-email-code")
    suspend fun sendEmailCode(@Body request: EmailRequest): ServerResponse<SendEmailResponse>

    @POST("api/account/auth-code/verify")
    suspend fun signIn(@Body request: SignRequest): ServerResponse<Unit>

    /**
     * This overloads signIn by body type and returns Response so the status and headers stay
     * readable.
     */
    @POST("/api/auth/callback/email")
    suspend fun signIn(@Body request: EmailSignInRequest): Response<EmailSignResult>

    @GET("/api/account/update-warning-toast-sent-at")
    suspend fun updateWarningToastSendAt()

    @FormUrlEncoded
    @POST("api/auth/signin/google")
    suspend fun googleSignIn(
        @Field("token") token: String,
        @Field("redirect") redirect: Boolean,
        @Field("csrfToken") csrfToken: String,
    ): Response<SignInResponse>

    @GET("/api/auth/session")
    suspend fun fetchUserInfo(): UserInfo

    @GET("api/auth/callback/google")
    suspend fun googleAuthCallback(
        @Query("state") state: String,
        @Query("code") code: String
    ): Response<SignInResponse>

    /**
     * Named parts are wrapped under the given name, MultipartBody.Part values carry their own
     * name, and null parts are left out of the request.
     */
    @Multipart
    @POST("/api/v1/feedbacks")
    suspend fun sendFeedback(
        @Part("userId") userId: RequestBody,
        @Part("email") email: RequestBody,
        @Part("type") type: RequestBody,
        @Part description: MultipartBody.Part,
        @Part("descriptionLength") descriptionLength: RequestBody,
        @Part centralTopic: MultipartBody.Part?,
        @Part context: MultipartBody.Part?,
        @Part("language") language: RequestBody,
        @Part("plan") plan: RequestBody,
        @Part md: MultipartBody.Part?,
        @Part thumbnail: MultipartBody.Part?
    ): FeedbackResponse<Unit>

    /**
     * The defaults send redirect=false and json=true unless the caller overrides them.
     */
    @Keep
    data class EmailSignInRequest(
        val email: String,
        val code: String,
        val csrfToken: String,
        val callbackUrl: String,
        val redirect: Boolean = false,
        val json: Boolean = true
    )

    @Keep
    data class EmailSignResult(
        val url: String
    )

}
