/*
 * Tracks a file's upload status, keyed by fileId, with whether a cached copy exists.
 */
package tech.cylato.api.aigc

sealed interface UploadState {
    val fileId: String
    val hasCache: Boolean

    data class NeedUpload(
        override val fileId: String,
        val url: String,
    ) : UploadState {
        /**
         * A file still needing upload never has a cache.
         */
        override val hasCache: Boolean = false
    }
    data class Uploaded(
        override val fileId: String,
        override val hasCache: Boolean,
    ) : UploadState
}
