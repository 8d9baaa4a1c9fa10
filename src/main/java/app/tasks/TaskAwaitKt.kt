/*
 * Suspends a coroutine until a Play services Task finishes, then returns its result or throws its
 * failure.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes no cancellation source, so cancelling the coroutine leaves the Task running.
 */
suspend fun <T> Task<T>.await() = awaitWithCancel(null)

private suspend fun <T> Task<T>.awaitWithCancel(cancellationSource: A3.b_2?): T =
    if (isComplete) {
        val e = exception
        if (e == null) {
            // A finished Task that has no exception but was canceled is thrown as a
            // CancellationException instead of being read for a result.
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } else {
            throw e
        }
    } else {
        suspendCancellableCoroutine { cont ->
            addOnCompleteListener(
                TaskListenerExecutor,
                {
                    val e = it.exception
                    if (e != null) {
                        cont.resumeWithException(e)
                    } else {
                        if (it.isCanceled) {
                            // A canceled Task cancels the continuation, so the caller sees a
                            // CancellationException.
                            cont.cancel()
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            cont.resume(it.result as T)
                        }
                    }
                }
            )
            // Only when a source is given does cancelling the coroutine call its a().
            cancellationSource?.let { source -> cont.invokeOnCancellation { source.a() } }
        }
    }
