/*
 * Tracks which panel mode is active and whether the panel is open. showPanel opens a closed panel
 * straight into the requested kind. If the panel is already open, it stores the kind as pending
 * and starts both transition states; dismiss then makes the pending kind active and reverses the
 * transitions.
 */
package tech.cylato.ui.panel

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue
import common.BaseViewModel

class PanelStateHolder : BaseViewModel() {
    var pendingKind by mutableStateOf(PanelMode.None)
        private set
    val visibleState = MutableTransitionState(false)
    val hiddenState = MutableTransitionState(true)
    var activeKind by mutableStateOf<PanelMode>(PanelMode.None)
        private set
    private val flagState = mutableStateOf(false)
    var onDismiss: () -> Unit = {}
    private val revision = mutableStateOf(0, neverEqualPolicy())

    val isOpen: Boolean
        get() = flagState.value

    fun isOpened(): Boolean = isOpen

    fun open() {
        flagState.value = true
    }

    fun close() {
        flagState.value = false
    }

    /**
     * Clears both kinds but leaves the open flag and both transitions as they are.
     */
    fun reset() {
        pendingKind = PanelMode.None
        activeKind = PanelMode.None
    }

    fun dismiss() {
        if (pendingKind != PanelMode.None) {
            activeKind = pendingKind
        }
        visibleState.targetState = false
        hiddenState.targetState = true
    }

    /**
     * For example, if Format is requested while the panel is open, pendingKind becomes Format and
     * activeKind keeps its old value until dismiss.
     */
    fun showPanel(kind: PanelMode) {
        if (isOpened()) {
            pendingKind = kind
            visibleState.targetState = true
            hiddenState.targetState = false
        } else {
            activeKind = kind
            open()
        }
    }
}
