/*
 * Holds modification-time strings from a sync and checks whether the last download matches the
 * last recorded local change.
 */
package tech.cylato.ui.history

import androidx.annotation.Keep

@Keep
data class SyncLog(
    val lastDownloadModifiedTime: String? = null,
    val thumbnailDownloadedModifiedTime: String? = null,
    val metadataDownloadedModifiedTime: String? = null,

    val lastLocalModifiedTime: String? = null,
) {

    /**
     * True when no local change is recorded, or when both strings are equal; for example, "a"
     * against "b" returns false.
     */
    fun hasSynced(): Boolean {
        return lastLocalModifiedTime == null || lastDownloadModifiedTime == lastLocalModifiedTime
    }
}
