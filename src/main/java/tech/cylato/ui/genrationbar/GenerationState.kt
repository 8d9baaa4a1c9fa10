/*
 * Models the lifecycle states of a generation notice, each carrying the continuation of a
 * suspended caller that waits for a SnackbarResult. The UI calls dismiss or performAction on the
 * current state to hand the result back.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

import kotlinx.coroutines.CancellableContinuation

import tech.cylato.ui.UiAction

@Stable
sealed interface GenerationState {
    /**
     * 以 Dismissed 结果恢复当前续体。
     */
    fun dismiss() {
        // A CancellableContinuation may be resumed only once, so only one of dismiss or
        // performAction should run per continuation.
        continuation.resumeWith(Result.success(SnackbarResult.Dismissed))
    }

    /**
     * 以 ActionPerformed 结果恢复当前续体。
     */
    fun performAction() {
        continuation.resumeWith(Result.success(SnackbarResult.ActionPerformed))
    }

    /**
     * 当前状态对应的协程续体，用于把最终结果回传给调用方。
     */
    val continuation: CancellableContinuation<SnackbarResult>

    @Immutable
    data class Generating(
        override val continuation: CancellableContinuation<SnackbarResult>,
    ) : GenerationState

    /**
     * actionType may be null, in which case there is no action to attach.
     */
    @Immutable
    data class GeneratingError(
        val errorMessage: String,
        val actionType: UiAction?,
        override val continuation: CancellableContinuation<SnackbarResult>,
    ) : GenerationState

    /**
     * retryable tells the UI whether a finished generation can be retried.
     */
    @Immutable
    data class Generated(
        val retryable: Boolean,
        override val continuation: CancellableContinuation<SnackbarResult>,
    ) : GenerationState
}
