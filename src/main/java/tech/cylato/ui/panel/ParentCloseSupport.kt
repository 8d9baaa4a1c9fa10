/*
 * Lets a composable react when its parent panel closes. ParentCloseHandler keeps one listener
 * across recompositions and keeps its flag and callback current. It attaches that listener to the
 * PanelHost provided by the composition local, together with the current lifecycle owner. If no
 * host is provided, it fails, except in inspection mode.
 */
package tech.cylato.ui.panel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner

val LocalOnParentPanelClosedDispatcher = compositionLocalOf<PanelHost?> {
    null
}

@Composable
fun ParentCloseHandler(open: Boolean, onClose: () -> Unit) {
    // Holding onClose as state lets the remembered listener always call the newest lambda.
    val onCloseUpdated = rememberUpdatedState(onClose)
    val listener =
        remember {
            ParentCloseListener(open, onCloseUpdated)
        }
    // Runs after each successful composition, so the listener's flag follows open.
    SideEffect {
        listener.shouldClose = open
    }
    // Previews run without a dispatcher, so nothing is registered there.
    if (LocalInspectionMode.current && LocalOnParentPanelClosedDispatcher.current == null) {
        return
    }
    val dispatcher = LocalOnParentPanelClosedDispatcher.current
        ?: error("No OnParentPanelClosedDispatcher was provided via LocalOnParentPanelClosedDispatcher")
    val owner = LocalLifecycleOwner.current
    // A new owner or host disposes the old registration and attaches the listener again.
    DisposableEffect(owner, dispatcher) {
        dispatcher.attach(owner, listener)
        ParentCloseDisposable(dispatcher, listener)
    }
}

internal fun unwrapOnClose(onClose: State<() -> Unit>): () -> Unit {
    return onClose.value
}
