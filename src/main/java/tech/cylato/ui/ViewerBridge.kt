package tech.cylato.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tech.cylato.ui.viewer.MindViewerViewModel

/** Saves and restores the viewer's per-sheet zoom and scroll position. */
interface SheetStateKeeper {
    fun saveState()
    fun restoreState()
}

/** Links the viewer WebView with its view model: attached once the WebView is in a window, started per sheet. */
interface ViewerBridge {
    fun attach()
    fun onStart()
}

class ViewerBridgeImpl(private val scope: CoroutineScope, private val viewer: MindViewerViewModel) : ViewerBridge {
    private var attached = false

    override fun attach() {
        attached = true
    }

    /** A sheet was (re)started by the page: put back the zoom and scroll position saved for it. */
    override fun onStart() {
        if (!attached) return
        scope.launch { viewer.sheetStateTracker.restoreState() }
    }
}
