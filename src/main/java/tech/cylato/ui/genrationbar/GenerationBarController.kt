/*
 * Publishes a Compose-observable generation state for a UI to read. Each show call stores its own
 * continuation in that state and suspends until something resumes it with a SnackbarResult.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.suspendCancellableCoroutine

class GenerationBarController {

    /**
     * Null means nothing is shown; only the two show methods below assign it.
     */
    var state by mutableStateOf<GenerationState?>(null)
        private set

    //发布Generated状态并挂起，直到continuation被恢复；结束后清空状态
    suspend fun showGenerated(autoRetriable: Boolean): SnackbarResult {
        try {
            return suspendCancellableCoroutine { continuation ->
                state = GenerationState.Generated(autoRetriable, continuation)
            }
        } finally {
            // Also runs when the caller is cancelled, so state is cleared on every exit path.
            state = null
        }
    }

    //发布Generating状态并挂起，直到continuation被恢复；结束后清空状态
    suspend fun showGenerating(): SnackbarResult {
        try {
            return suspendCancellableCoroutine { continuation ->
                state = GenerationState.Generating(continuation)
            }
        } finally {
            state = null
        }
    }

}
