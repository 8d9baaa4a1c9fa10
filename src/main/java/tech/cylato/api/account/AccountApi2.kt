/*
 * Declares the account calls, all suspending. The two settings calls answer with a Flow of
 * Resource, while sign-in, feedback, user info, coupon lookup and the warning toast update each
 * return one result directly. AccountClient names this same interface.
 */
package tech.cylato.api.account

import app.mindmap.model.FeedbackType
import app.mindmap.model.SourceType
import kotlinx.coroutines.flow.Flow
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.Message
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.Resource
import tech.cylato.api.server.PlayCouponInfo
import tech.cylato.api.server.ServerResponse
import tech.cylato.api.server.UserInfo
import java.io.File

/**
 * The account: sign-in by code, settings, feedback, coupons. Settings left null are not changed.
 */
interface AccountApi2 {
    suspend fun updateSettings(
        summarizeModel: ModelV3? = null,
        enableWebAccess: Boolean? = null,
        favoriteEntries: List<SourceType>? = null,
        complexity: Complexity? = null,
    ): Flow<Resource<Any?>>

    suspend fun signIn(code: String): Boolean

    /**
     * User id, email, type, description and model are required. Session, messages, topic,
     * language, content and screenshot are nullable and can be left out by passing null.
     */
    suspend fun sendFeedback(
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
        screenshot: File?,
    ): Boolean

    suspend fun fetchUserInfo(): UserInfo

    /**
     * The coupon answer comes wrapped in the server envelope, not unwrapped.
     */
    suspend fun getPlayCouponInfo(couponCode: String): ServerResponse<PlayCouponInfo>

    suspend fun querySettings(): Flow<Resource<Any?>>

    suspend fun updateWarningToastSendAt(): Unit?
}

typealias AccountClient = AccountApi2
