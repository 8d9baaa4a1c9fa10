/*
 * Base WebView client that hands every resource request to one interceptor, forwards scale changes
 * to an optional listener, and records crash diagnostics. When a page finishes loading, it notes
 * the free heap. If the render process dies, it reports the time elapsed since construction,
 * together with the heap headroom measured at load time and at that moment.
 */
package tech.cylato.ui.viewer

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging
import kotlin.time.Duration.Companion.milliseconds

abstract class ViewerWebViewClient(
    private val webRequestInterceptor: WebRequestInterceptor
) : WebViewClient(), Logging {
    private val startTime = System.currentTimeMillis()
    private var pageLoaded = false
    /**
     * Stays 0 until onPageFinished runs, so a crash before load reports 0.
     */
    private var heapAfterLoad = 0L
    private var scaleListener: ScaleListener? = null

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        logger.info("Finished to load url.")
        pageLoaded = true
        heapAfterLoad = availableHeapMb()
    }

    override fun onRenderProcessGone(
        view: WebView?,
        detail: RenderProcessGoneDetail?
    ): Boolean {
        CrashUtils.recordException(
            RuntimeException(),
            "WebView crashed after ${(System.currentTimeMillis() - startTime).milliseconds}" +
                ", avail heap size after loaded: $heapAfterLoad.Mb" +
                ", current avail heap size: ${availableHeapMb()}.Mb"
        )
        // The base WebViewClient returns false here, which lets the app process be killed after
        // the report.
        return super.onRenderProcessGone(view, detail)
    }

    override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        scaleListener?.onScaleChanged(view, oldScale, newScale)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // WebView calls this on a background thread, so a blocking interceptor does not stall the
        // UI thread.
        return webRequestInterceptor.intercept(request)
    }

    fun setScaleListener(listener: ScaleListener) {
        this.scaleListener = listener
    }

    /**
     * Headroom is the maximum heap minus the used heap (total minus free), in whole MB. Example: a
     * 256 MB maximum with 100 MB used gives 156.
     */
    private fun availableHeapMb() : Long {
        return with(Runtime.getRuntime()) {
            val totalMemoryMb = bytesToMb(totalMemory() - freeMemory())
            val maxMemoryMb = bytesToMb(maxMemory())
            maxMemoryMb - totalMemoryMb
        }
    }

    companion object {
        /**
         * Integer division truncates. Example: 1,572,864 bytes becomes 1.
         */
        private fun bytesToMb(bytes: Long) = bytes / 1024 / 1024
    }
}
