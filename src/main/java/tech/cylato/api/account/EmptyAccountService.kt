/*
 * Stands in for AccountApi2 without doing any network work. Sign-in and feedback return false,
 * both settings flows are empty, updateWarningToastSendAt returns null, and the user-info and
 * coupon lookups throw NotImplementedError.
 */
package tech.cylato.api.account

import app.mindmap.model.FeedbackType
import app.mindmap.model.SourceType
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.Message

object EmptyAccountService : AccountApi2 {
    override suspend fun updateSettings(
        summarizeModel: ModelV3?,
        enableWebAccess: Boolean?,
        favoriteGenerations: List<SourceType>?,
        mindmapComplexity: Complexity?
    ): Flow<Nothing> {
        return emptyFlow()
    }

    override suspend fun signIn(code: String): Boolean {
        return false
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
        return false
    }

    /**
     * Unlike the other members, this throws instead of returning an empty value, so callers
     * holding this object must not rely on it.
     */
    override suspend fun fetchUserInfo(): Nothing {
        throw NotImplementedError()
    }

    override suspend fun getPlayCouponInfo(couponCode: String): Nothing {
        throw NotImplementedError()
    }

    override suspend fun querySettings(): Flow<Nothing> {
        return emptyFlow()
    }

    override suspend fun updateWarningToastSendAt(): Unit? {
        return null
    }
}
