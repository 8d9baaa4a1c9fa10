/*
 * Outcome of an upload: success or failure with its cause, each carrying the snapshot id and
 * originating request.
 */
package tech.cylato.ui.history

import java.util.UUID

sealed interface UploadResult {
    val request: UploadRequest

    data class Success(
        val snapshotId: UUID,
        override val request: UploadRequest,
    ) : UploadResult

    data class Failure(
        val throwable: Throwable,
        val snapshotId: UUID,
        override val request: UploadRequest,
    ) : UploadResult
}
