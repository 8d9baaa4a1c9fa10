package tech.cylato.ui.viewer

import android.webkit.WebView

/** Told when the viewer WebView's zoom scale changes. */
interface ScaleChangeListener {
    fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float)
}

typealias ScaleListener = ScaleChangeListener
