/*
 * Keeps a queue of close listeners registered by child panels and calls each, in registration
 * order, when notifyClosed runs.
 */
package tech.cylato.ui.panel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.ArrayDeque

class ChildPanelTracker : PanelHost {
    private val callbacks: ArrayDeque<PanelCloseListener> = ArrayDeque()

    override fun attach(owner: LifecycleOwner, onParentPanelClosedCallback: PanelCloseListener) {
        // A listener whose owner is already DESTROYED is dropped instead of registered.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        callbacks.add(onParentPanelClosedCallback)
    }

    override fun detach(onParentPanelClosedCallback: PanelCloseListener) {
        callbacks.remove(onParentPanelClosedCallback)
    }

    fun notifyClosed() {
        // Iterating a copy lets a listener detach itself during onClose without breaking the
        // deque's fail-fast iterator.
        for (callback in callbacks.toList()) {
            callback.onClose()
        }
    }
}
