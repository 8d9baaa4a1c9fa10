/*
 * Feedback reply wrapper, where success is true only when code equals zero.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class FeedbackResponse<T>(
    val code: Int,
    private val message: String?,
    val data: T
) {
    val success: Boolean
        get() = code == 0
}
