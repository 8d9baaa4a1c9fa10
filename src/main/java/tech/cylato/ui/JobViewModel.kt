/*
 * Tracks the most recently launched coroutine and whether it is still pending. launchJob starts a
 * block in viewModelScope and stores its Job in Compose state. A completion handler later clears
 * that state, so hasJob and Compose readers of the job see the change.
 */
package tech.cylato.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging

abstract class JobViewModel : ViewModel(), Logging {
    /**
     * Compose state backs the job, so composables that read job or hasJob recompose when it is set
     * or cleared.
     */
    private val jobState: MutableState<Job?> = mutableStateOf(null)
    protected var job: Job? by jobState

    // Clears the job once the current one has completed, whatever the outcome
    private fun onLaunchError(error: Throwable?) {
        viewModelScope.launch {
            if (job?.isCompleted == true) job = null
        }
    }

    protected fun launchJob(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation propagate normally instead of being logged and
                // recorded as a crash.
                throw e
            } catch (e: Exception) {
                logger.error("launchCoreJob", e)
                CrashUtils.recordException(e)
            }
        }.also {
            job = it
            // The handler runs in whichever thread completes the job, so the clearing is posted
            // back into viewModelScope.
            it.invokeOnCompletion(::onLaunchError)
        }
    }

    fun hasJob(): Boolean = job != null
}
