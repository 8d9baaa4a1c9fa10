/*
 * Reply to an upload-URL request; every field is nullable, so callers must handle null.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class UploadUrlResponse(val fileId: String?, val url: String?, val hasCache: Boolean?)
