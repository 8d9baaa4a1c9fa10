/*
 * Wraps a typed data payload together with login, success and error flags and an error code.
 */
package tech.cylato.api.server

import androidx.annotation.Keep

@Keep
data class ServerResponse<T>(
    val login: Boolean,
    val success: Boolean,
    val error: Boolean,
    val errorCode: Int,
    private val errorMessage: String?,
    val data: T
) {
    /**
     * A null errorMessage reads as an empty string here.
     */
    val message: String
        get() = errorMessage.orEmpty()
}
