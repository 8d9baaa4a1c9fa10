/*
 * Configures Android WebViews. A shared base turns on focus, JavaScript, DOM and database storage
 * and automatic image loading. setupWebView then adds a full-size, zoomable layout with file
 * access, and disableFileAccess turns all file access off. Dark rendering follows the app theme
 * from isDarkTheme, while the darkMode flag only decides whether it is applied. destroyWebView
 * detaches and destroys the view, and bindLifecycle runs it when the lifecycle is destroyed.
 */
package net.fenbevo.donut.common.exts

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.common.utils.Logging

private fun WebView.applyBaseSettings() {
    isFocusable = true
    isFocusableInTouchMode = true

    settings.apply {
        javaScriptEnabled = true
        domStorageEnabled = true
        databaseEnabled = true
        loadWithOverviewMode = true
        loadsImagesAutomatically = true
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Suppress("deprecation")
fun WebView.setupWebView(darkMode: Boolean) {
    applyBaseSettings()
    // Fills the parent in both directions.
    setLayoutParams(
        ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ),
    )
    isVerticalScrollBarEnabled = false
    isHorizontalScrollBarEnabled = false
    defaultFocusHighlightEnabled = false
    // Zoom works by gesture while the on-screen zoom buttons stay hidden.
    settings.apply {
        setSupportZoom(true)
        builtInZoomControls = true
        displayZoomControls = false
        // Enables File:// access
        allowFileAccess = true
        allowUniversalAccessFromFileURLs = false
        allowFileAccessFromFileURLs = true
    }
    // Passing false skips dark handling entirely, leaving whatever default the WebView uses.
    if (darkMode) {
        applyDarkMode()
    }
}

/**
 * Setup WebView without enabling File:// type access.
 *
 * This configuration maintains essential web functionality (JavaScript, DOM storage, etc.)
 * while preventing access to local file system resources.
 */
@SuppressLint("SetJavaScriptEnabled")
@Suppress("deprecation")
fun WebView.disableFileAccess() {
    applyBaseSettings()
    settings.apply {
        allowFileAccess = false
        allowUniversalAccessFromFileURLs = false
        allowFileAccessFromFileURLs = false
    }
}

@SuppressLint("UnsafeOptInUsageError")
@Suppress("deprecation")
fun WebView.applyDarkMode() {
    // Any exception from the feature checks or setters is swallowed, so dark-mode setup never
    // fails the caller.
    runCatching {
        // Algorithmic darkening is preferred, FORCE_DARK is the fallback, and if neither is
        // supported nothing changes.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, isDarkTheme(context))
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                settings,
                if (isDarkTheme(context)) {
                    WebSettingsCompat.FORCE_DARK_ON
                } else {
                    WebSettingsCompat.FORCE_DARK_OFF
                },
            )
        }
    }
}

fun WebView.destroyWebView() {
    try {
        // The view is removed from its parent before stopLoading and destroy, and any exception in
        // these steps is logged instead of thrown.
        if (this.parent != null) {
            val viewGroup = (this.parent) as ViewGroup
            viewGroup.removeView(this)
        }
        this.stopLoading()
        // Dropping the chrome client before destroy stops further callbacks reaching it.
        this.webChromeClient = null
        this.destroy()
    } catch (t: java.lang.Exception) {
        Logging.getLogger("WebView").error("Something wrong while destroy WebView", t)
    }
}

/**
 * Adds an observer that destroys this WebView when the lifecycle reaches onDestroy.
 */
fun WebView.bindLifecycle(lifecycle: Lifecycle) {
    lifecycle.addObserver(
        object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                destroyWebView()
            }
        },
    )
}
