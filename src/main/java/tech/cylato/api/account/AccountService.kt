/*
 * Implements the account operations of AccountApi2 on top of the injected AccountApi, turning
 * arguments into request models or multipart parts and results into Booleans, flows or nullable
 * values. Settings calls are wrapped in requestFlow and serverResponseFlow. Sign-in checks the
 * Retrofit client's cookie jar after the call returns. Feedback builds optional file parts for
 * markdown and a screenshot, plus JSON parts for the description and context, and turns any
 * failure into false.
 */
package tech.cylato.api.account

import app.common.LocaleManager
import app.mindmap.model.FeedbackType
import app.mindmap.model.FeedbackTypes
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import net.fenbevo.donut.common.utils.Logging
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import java.io.File
import java.net.URLConnection
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.toCode
import tech.cylato.api.aigc.Message
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.createFilePart
import tech.cylato.api.aigc.requestFlow
import tech.cylato.api.aigc.serverResponseFlow
import tech.cylato.api.aigc.toWireName
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.Settings
import tech.cylato.api.server.SignRequest

/**
 * All requests go through accountApi; retrofit is read only in signIn, for its base URL and cookie
 * jar.
 */
class AccountService(private val accountApi: AccountApi, private val retrofit: Retrofit) : AccountApi2,
    Logging {
    /**
     * The argument order is value then name, the reverse of createFormData, and every caller
     * passes the value first.
     */
    private fun createFormPart(value: String, name: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(name, value)
    }

    /**
     * Only favoriteGenerations is reshaped: each SourceType becomes its
     * favoriteGenerationsSubModeKey, entries without a key are dropped, and a null list stays
     * null.
     */
    override suspend fun updateSettings(
        summarizeModel: ModelV3?,
        enableWebAccess: Boolean?,
        favoriteGenerations: List<SourceType>?,
        mindmapComplexity: Complexity?
    ) = requestFlow {
        accountApi.updateSettings(
            Settings(
                summarizeModel = summarizeModel,
                enableWebAccess = enableWebAccess,
                favoriteGenerations = favoriteGenerations?.mapNotNull { it.favoriteGenerationsSubModeKey },
                mindmapComplexity = mindmapComplexity
            )
        )
    }

    /**
     * Returns false for a rejected code and true only when the auth cookie is present. Exceptions
     * from accountApi.signIn are not caught.
     */
    override suspend fun signIn(code: String): Boolean {
        val result = accountApi.signIn(SignRequest(code))
        if (!result.success) {
            logger.error("failed to sign in: $result")
            return false
        }
        // A successful sign-in has to leave the auth cookie in the client's cookie jar.
        val cookies = (retrofit.callFactory() as OkHttpClient).cookieJar.loadForRequest(retrofit.baseUrl())
        // Assumes the call factory is an OkHttpClient. Only a non-empty "cylato-auth" cookie
        // counts as signed in.
        val cookie = cookies.firstOrNull { it.name == "cylato-auth" }
        // This is false when the cookie is missing or its value is empty.
        val ok = cookie?.value?.isNotEmpty() ?: false
        if (ok) return true
        // A successful response without the cookie throws, which keeps it apart from the false
        // returned for a rejected code.
        throw IllegalStateException("empty cookies")
    }

    override suspend fun sendFeedback(
        userId: String,
        email: String,
        feedbackType: FeedbackType,
        description: String,
        sessionId: String?,
        messages: List<Message>?,
        centralTopic: String?,
        languageCode: LanguageCode?,
        model: PrivilegeModel,
        content: String?,
        screenshot: File?
    ): Boolean {
        // Non-null content becomes a markdown part even when it is empty. Null content sends no md
        // part.
        val markdownFile = content?.let {
            createFilePart(
                it.byteInputStream(),
                "content.md",
                "text/markdown",
                "md"
            )
        }
        // A missing or zero-byte screenshot is skipped. The content type is guessed from the file
        // name, so "shot.png" gives image/png, and unknown extensions fall back to
        // application/octet-stream.
        val imageFile = screenshot?.takeIf { it.exists() && it.length() > 0 }?.let {
            createFilePart(it.inputStream(), it.name, URLConnection.guessContentTypeFromName(it.name) ?: "application/octet-stream", "img")
        }
        // The context is sent only if there is a session id or at least one message. With only a
        // session id set, FeedbackContext carries null messages.
        val feedbackContext = if (sessionId != null || !messages.isNullOrEmpty()) {
            FeedbackContext(sessionId, messages?.map { FeedbackMessage(it.content, it.role) })
        } else {
            null
        }
        // Only the part before the first hyphen is kept, so "en-US" is sent as "en" and a code
        // without a hyphen is sent whole. With no languageCode, the device locale's code is used.
        val language = languageCode?.let { it.toCode().substringBefore("-") }
            ?: LocaleManager.getLanguageCode()
        return runCatching {
            val result = accountApi.sendFeedback(
                userId = userId.toRequestBody(),
                email = email.toRequestBody(),
                type = FeedbackTypes.toKey(feedbackType).toRequestBody(),
                description = createFormPart(ApiClientFactory.gson.toJson(description), "description"),
                descriptionLength = description.length.toString().toRequestBody(),
                centralTopic = centralTopic?.let { createFormPart(it, "centralTopic") },
                context = feedbackContext?.let { ApiClientFactory.gson.toJson(it) }
                    ?.let { createFormPart(it, "context") },
                language = language.toRequestBody(),
                plan = model.toWireName().trim().toRequestBody(),
                md = markdownFile,
                thumbnail = imageFile
            )
            // A server-side failure is logged and returned as false rather than thrown.
            if (!result.success) {
                logger.error("failed to send feedback: $result")
            }
            result.success
        }.onFailure {
            // Anything thrown while building the remaining parts or sending is logged, and the
            // method then returns false.
            logger.error("failed to send feedback", it)
        }.getOrDefault(false)
    }

    override suspend fun fetchUserInfo() = accountApi.fetchUserInfo()

    override suspend fun getPlayCouponInfo(couponCode: String) = accountApi.getPlayCouponInfo(couponCode)

    override suspend fun querySettings() = serverResponseFlow { accountApi.querySettings() }

    /**
     * Any exception becomes null, so a null result means the call failed.
     */
    override suspend fun updateWarningToastSendAt(): Unit? {
        return runCatching {
            accountApi.updateWarningToastSendAt()
        }.getOrNull()
    }
}
typealias AccountServiceImpl = AccountService
