package net.fenbevo.donut.common.utils

import android.webkit.WebView

/** The WebView's current zoom scale (its density-based scale factor). */
@Suppress("DEPRECATION")
val WebView.currentScale: Float get() = scale
