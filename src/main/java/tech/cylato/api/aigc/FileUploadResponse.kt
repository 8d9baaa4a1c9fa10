/*
 * Holds a single fileId string with no default, so callers must supply it.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class FileUploadResponse(
    val fileId: String
)
