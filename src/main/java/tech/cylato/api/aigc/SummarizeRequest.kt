/*
 * Carries the inputs for a summarize request: an optional link, file id or multipart file part, a
 * required language, and a model that defaults to Instant.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import okhttp3.MultipartBody
import java.io.Serializable

@Keep
data class SummarizeRequest(
    val link: String? = null,
    val fileId: String? = null,
    val language: LanguageCode,
    val model: ModelV3 = ModelV3.Instant,
    val file: MultipartBody.Part? = null,
) : Serializable
