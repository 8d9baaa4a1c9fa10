package tech.cylato.ui.preferences

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import tech.cylato.ui.credits.QuotaViewModel

/**
 * Refreshes the quota on the first resume while a refresh is pending, then stops observing.
 */
class ResumeRefreshObserver internal constructor(
    private val refreshPending: Ref.BooleanRef,
    private val quota: QuotaViewModel
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events, or a resume with nothing pending, leave the observer registered.
        if (event == Lifecycle.Event.ON_RESUME && refreshPending.element) {
            quota.refresh()
            // Removing itself and clearing the shared flag makes the refresh run once per pending
            // request.
            source.lifecycle.removeObserver(this)
            refreshPending.element = false
        }
    }
}
