/*
 * Describes one upload attempt; time defaults to monotonic elapsed-realtime milliseconds, not
 * wall-clock time.
 */
package tech.cylato.ui.history

import android.os.SystemClock

data class UploadRequest(
    val reason: String,
    val time: Long = SystemClock.elapsedRealtime(),
    val tag: String? = null,
    val skipThumbnailUpdate: Boolean,
    val failureCount: Int = 0,
)
