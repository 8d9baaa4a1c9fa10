/*
 * Connects the screen to a WebView page by sending named actions with JSON object parameters into
 * the page, and keeps each sheet's zoom and scroll position so it can be restored. sendToSnowdance
 * and dispatchAction post a pair through messageRouter, whose observer sends it without waiting
 * for a reply. awaitResponse can also wait for a reply matched by a token, which the bridge
 * settles through resolveCallback or rejectCallback. Sending waits until
 * WebViewClient.onPageFinished publishes the consumer that calls the page. bindActivity must run
 * before setupWebView, and setupWebView must run before sheetStateTracker saves or restores
 * anything.
 */
package tech.cylato.ui.viewer

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import tech.cylato.ui.Orientation
import app.common.SingleLiveEvent

import java.util.UUID

import kotlin.math.absoluteValue
import kotlin.math.round
import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.fenbevo.donut.common.ui.ActivityStateOwner
import net.fenbevo.donut.common.ui.OrientationListener
import net.fenbevo.donut.common.ui.theme.themeColors
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.currentScale
import net.fenbevo.donut.snowdance.model.SheetState

import tech.cylato.ui.ActionCallback
import tech.cylato.ui.ConversationKeys
import tech.cylato.ui.SheetStateKeeper
import tech.cylato.ui.ViewerBridge
import tech.cylato.ui.ViewerBridgeImpl

/**
 * The context is used only to read the display density, and lifecycleOwner scopes the observers on
 * messageRouter and sheetRouter.
 */
class MindViewerViewModel(context: Context, private val lifecycleOwner: LifecycleOwner) : ViewModel(),
    SnowdanceExecutor, Logging {
    /**
     * Each pending token holds one of these, and it is removed from the map before it is called,
     * so it is settled at most once.
     */
    interface ResponseCallback {
        fun onResult(result: String)
        fun onError(error: String)
    }

    private val messageRouter = SingleLiveEvent<Pair<String, String>>()

    init {
        // The timeout body runs only after the delay, by which time loadingState, declared further
        // down, has been initialized.
        messageRouter.observe(lifecycleOwner) { msg: Pair<String, String> -> onSnowdanceMessage(msg) }
        // Hide the loading indicator if the viewer is still loading after 3 seconds.
        viewModelScope.launch {
            delay(3000)
            if (isLoading) {
                logger.warn("Mind viewer loading timeout.")
                dismissLoading()
            }
        }
    }

    /**
     * This ViewModel-level zoom is separate from scrollListener's own zoom, which is the value
     * saveState reads.
     */
    private val zoomScaleState = mutableFloatStateOf(1f)

    var zoomScale: Float
        get() = zoomScaleState.floatValue
        set(value) {
            zoomScaleState.floatValue = value
        }

    // Holds the consumer that runs messages in the page once it has finished loading.
    private val currentSheetState = MutableStateFlow<((Pair<String, String>, String?) -> Unit)?>(null)

    /**
     * Entries are added by awaitResponse when it has a token, and removed by resolveCallback, by
     * rejectCallback or when the flow completes.
     */
    private val pendingCallbacks: MutableMap<String, ResponseCallback> = HashMap()

    private var isEnabled = true
    private val loadingState = mutableStateOf(true)
    /**
     * Starts true and is cleared only through dismissLoading, either by the 3-second timeout or by
     * setEnabled(false).
     */
    val isLoading by loadingState

    fun dismissLoading() = setLoading(false)

    /** True while the page is still drawing a sheet's figure (SheetFigurePending). */
    private val figurePendingState = mutableStateOf(false)
    val isFigurePending: Boolean get() = figurePendingState.value

    fun setFigurePending(pending: Boolean) {
        figurePendingState.value = pending
    }

    private fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    /**
     * The param is pasted unquoted into the JavaScript call in onPageFinished, so it must look
     * like an object literal. Only the first and last characters are checked: "{}" passes, while
     * "[1]" and an empty string throw.
     */
    fun sendToSnowdance(toSnowdance: Pair<String, String>) {
        val param = toSnowdance.second
        if (!(param.startsWith("{") && param.endsWith("}"))) {
            throw IllegalArgumentException("param must be a json string")
        }
        messageRouter.setValue(toSnowdance)
    }

    fun setEnabled(value: Boolean) {
        isEnabled = value
        // Disabling also clears the loading indicator, but enabling does not turn it back on.
        if (value == false) {
            dismissLoading()
        }
    }

    /**
     * Follows the same path as sendToSnowdance, so a param that is not a JSON object throws here
     * too.
     */
    override fun dispatchAction(action: String, param: String) {
        sendToSnowdance(action to param)
    }

    /**
     * A fresh UUID makes the page's reply awaitable. The result is the reply string, or null if
     * the flow closes without one.
     */
    override suspend fun sendWithRandomToken(toSnowdance: Pair<String, String>): Any? {
        return awaitResponse(toSnowdance, UUID.randomUUID().toString())
    }

    // Without a token no reply is expected, so the flow closes right after sending.
    suspend fun awaitResponse(toSnowdance: Pair<String, String>, token: String?): String? =
        callbackFlow<String> {
            // The callback is registered before the page is called, so a reply that arrives right
            // away still finds it.
            if (token != null) {
                pendingCallbacks[token] = ChannelResponseCallback(this)
            }
            // Suspends until onPageFinished has emitted a consumer; if the page never finishes,
            // the caller waits until it is cancelled.
            val consumer = currentSheetState.first { it != null }!!
            // WebView calls such as evaluateJavascript must run on the main thread; immediate
            // dispatch skips a re-dispatch when the caller is already there.
            withContext(Dispatchers.Main.immediate) {
                consumer(toSnowdance, token)
            }
            if (token == null) {
                close()
            } else {
                // For example, token "t1" sends toSnowdance(name, param, 't1'). A later
                // resolveCallback("t1", "ok") emits "ok", firstOrNull returns it, and onCompletion
                // drops "t1" in every outcome, including cancellation.
                awaitClose()
            }
        }.onCompletion { if (token != null) pendingCallbacks.remove(token) }.firstOrNull()

    /**
     * Because the entry is removed first, an unknown or repeated token does nothing.
     */
    fun resolveCallback(token: String, response: String) {
        pendingCallbacks.remove(token)?.onResult(response)
    }

    /**
     * The error reaches the caller of awaitResponse as an IllegalStateException thrown by
     * firstOrNull.
     */
    fun rejectCallback(token: String, error: String) {
        pendingCallbacks.remove(token)?.onError(error)
    }

    private class ChannelResponseCallback(private val channel: ProducerScope<String>) : ResponseCallback {
        override fun onResult(result: String) {
            // The result becomes the flow's first element, which firstOrNull takes before ending
            // the flow.
            channel.trySendBlocking(result)
        }

        override fun onError(error: String) {
            channel.close(IllegalStateException(error))
        }
    }

    /**
     * One instance serves as the WebView's scroll listener, scale listener and orientation
     * listener.
     */
    val scrollListener = SheetScrollController()
    val sheetStateTracker = SheetStateTracker()

    /**
     * Reading this before bindActivity throws IllegalStateException, and setupWebView reads it.
     */
    private var webViewBackgroundColor: Int by Delegates.notNull()

    /**
     * States pushed by updateSheetState reach each WebView registered through observeSheetState.
     */
    private val sheetRouter = SingleLiveEvent<SheetState>()
    private val webViewBridge = ViewerBridgeImpl(viewModelScope, this)

    val bridge: ViewerBridge
        get() = webViewBridge

    fun updateSheetState(state: SheetState) = sheetRouter.setValue(state)

    private val density: Float = context.resources.displayMetrics.density

    /**
     * Rounds to the nearest whole dp: 263 px at density 2.625 is 100.19, which gives 100.
     */
    private fun pxToDp(number: Number): Float = round(number.toFloat() / density)

    private fun pxToDpInt(px: Int) = pxToDp(px).toInt()
    /**
     * Ties round to even: 100 dp at density 2.625 is exactly 262.5, which gives 262.
     */
    private fun dpToPx(number: Number): Float = round(number.toFloat() * density)
    private fun dpToPxInt(dp: Int) = dpToPx(dp).toInt()

    /**
     * Keeps the WebView's zoom and scroll position in step with the current sheet.
     */
    inner class SheetScrollController : View.OnScrollChangeListener,
        ScaleChangeListener, OrientationListener {
        // Set to the density when the page finishes, and used as the baseline the sheet scale is
        // compared against.
        private val zoomScaleState = mutableFloatStateOf(1f)

        var animator: ObjectAnimator? = null
            private set
        private var syncJob: Job? = null

        private var isUserScrolling = false
        private var isRecovering = false
        // Set on each orientation change and cleared 100 ms after the last one.
        private var isSyncPending = false

        val zoomScale: Float
            get() = zoomScaleState.floatValue

        fun setZoomScaleValue(value: Float) {
            zoomScaleState.floatValue = value
        }

        private fun onStateChanged(webView: WebView, state: SheetState?) {
            // Recovery stays flagged until the delayed scroll in tryScrollTo clears it; a zoom
            // alone leaves it set.
            isRecovering = true
            applyStateWithZoom(webView, state)
        }

        // Scrolls to the state only when the WebView already shows its zoom level.
        private fun tryScrollTo(target: WebView, state: SheetState?): Boolean {
            // A null state counts as scale 1.
            val sheetZoomScaleInWebView = (state?.scale ?: 1f).times(target.currentScale)
            // At sheet scale 1 with currentScale 2.625 and zoomScale 2.625, the difference is 0,
            // so the view scrolls. With zoomScale still 1 before the page finishes, it zooms
            // instead.
            if (sheetZoomScaleInWebView.minus(zoomScale).absoluteValue < 0.001f) {
                viewModelScope.launch {
                    // The scroll happens asynchronously, so true is returned before the position
                    // changes.
                    delay(65)
                    // Stored positions are in dp and are converted to pixels. A null state still
                    // clears both flags.
                    state?.let { target.scrollTo(dpToPxInt(it.x), dpToPxInt(it.y)) }
                    isUserScrolling = false
                    isRecovering = false
                }
                return true
            } else {
                return false
            }
        }

        private fun applyStateWithZoom(target: WebView, state: SheetState?) {
            val alreadyAtTarget = tryScrollTo(target, state)
            if (!alreadyAtTarget) {
                // The factor is (sheet scale / zoomScale) × currentScale; sheet scale 1, zoomScale
                // 2.625 and currentScale 2.625 give 1.
                target.zoomBy(
                    ((state?.scale ?: 1f) / zoomScale).times(
                        target.currentScale
                    ))
            }
        }

        fun observeSheetState(target: WebView) {
            // Each call adds another observer, so setupWebView invokes it once per attach.
            sheetRouter.observe(lifecycleOwner) { state: SheetState -> onStateChanged(target, state) }
        }

        /**
         * Called when the WebView is attached.
         */
        fun observeToRecoverySheetState(target: WebView, sheetStateFlow: Flow<SheetState?>) {
            viewModelScope.launch {
                // Runs until the ViewModel is cleared. The StateFlow skips a state equal to the
                // previous one, so it is not restored twice.
                sheetStateFlow.filterNotNull().collect { state -> restoreSheetState(target, state) }
            }
        }

        fun restoreSheetState(target: WebView, state: SheetState) {
            isUserScrolling = true
            applyStateWithZoom(target, state)
        }

        override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        }

        override fun onScaleChanged(view: WebView, oldScale: Float, newScale: Float) {
        }

        // Each change cancels the previous timer: two changes 50 ms apart leave the flag set until
        // 150 ms after the first.
        override fun onOrientationChanged(orientation: Orientation) {
            isSyncPending = true
            syncJob?.cancel()
            syncJob = viewModelScope.launch {
                delay(100)
                isSyncPending = false
            }
        }
    }

    /**
     * Keeps the zoom and scroll position per sheet so a sheet switch can restore them.
     */
    inner class SheetStateTracker : SheetStateKeeper {
        private val currentIdState = mutableStateOf("")
        private var currentSheetId: String
            get() = currentIdState.value
            set(value) {
                currentIdState.value = value
            }

        /**
         * An emission happens only when the id changes, and the map is read at that moment. Call
         * setSheetStates before setCurrentId so the new map is seen.
         */
        val stateFlow: StateFlow<SheetState?> = snapshotFlow { currentSheetId }
            .filter { it.isNotEmpty() }
            .map { sheetStates[currentSheetId] }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

        private var sheetStates: Map<String, SheetState> = emptyMap()

        /**
         * Scale is stored relative to density: zoom 2.625 at density 2.625 is saved as 1.0, and
         * the scroll is saved in dp. This reads webView, so setupWebView must have run.
         */
        override fun saveState() {
            currentSheetId.let { id ->
                sheetStates = sheetStates + (id to SheetState(
                    id,
                    scrollListener.zoomScale / density,
                    pxToDpInt(webView.scrollX),
                    pxToDpInt(webView.scrollY),
                ))
            }
        }

        override fun restoreState() {
            // Nothing happens when no state was saved for the current id.
            val state =
                sheetStates[currentSheetId] ?: return
            scrollListener.restoreSheetState(webView, state)
        }

        fun setCurrentId(id: String) {
            currentSheetId = id
        }

        fun setSheetStates(states: Array<SheetState>) {
            // If two states share an id, the later one in the array is kept.
            sheetStates = states.associateBy { it.id }
        }
    }

    /** Keeps the sheet's zoom and scroll across a print (ShareExporter): saved on start, put back on stop. */
    fun viewerState(): ActionCallback = object : ActionCallback {
        override fun onStart() = sheetStateTracker.saveState()
        override fun onStop() = sheetStateTracker.restoreState()
    }

    fun bindActivity(activityStateOwner: ActivityStateOwner, intent: Intent) {
        // Falls back to the theme's background color when the intent has no such extra.
        webViewBackgroundColor = intent.getIntExtra(
            ConversationKeys.mindmapBackgroundColorKey,
            themeColors().background.toArgb()
        )

        activityStateOwner.addOrientationListener(scrollListener)
    }

    fun setupWebView(webView: WebView, webRequestInterceptor: WebRequestInterceptor) {
        this.webView = webView
        this.webRequestInterceptor = webRequestInterceptor

        webView.setBackgroundColor(webViewBackgroundColor)
        val webViewClient = WebViewClient(webRequestInterceptor).also {
            it.setScaleListener(scrollListener)
        }
        webView.webViewClient = webViewClient
        webView.setOnScrollChangeListener(scrollListener)
        // The observers and the bridge are started exactly once, either now or on the first
        // attach.
        if (webView.isAttachedToWindow) {
            logger.info("Attach to window.")
            scrollListener.observeToRecoverySheetState(webView, sheetStateTracker.stateFlow)
            scrollListener.observeSheetState(webView)
            webViewBridge.attach()
        } else {
            webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener is removed first, so a later re-attach does not register
                    // duplicate observers or collectors.
                    webView.removeOnAttachStateChangeListener(this)
                    logger.info("Attach to window.")
                    scrollListener.observeToRecoverySheetState(webView, sheetStateTracker.stateFlow)
                    scrollListener.observeSheetState(webView)
                    webViewBridge.attach()
                }
                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        // The detach listener is registered whether or not the WebView is attached yet.
        webView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                webView.removeOnAttachStateChangeListener(this)
                logger.info("Detached from window.")
                scrollListener.animator?.cancel()
                v.setOnTouchListener(null)
            }
        })
    }

    /**
     * Accessing this before setupWebView throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var webRequestInterceptor: WebRequestInterceptor

    private fun onSnowdanceMessage(msg: Pair<String, String>) {
        val (name, param) = msg
        // Each message gets its own coroutine, so messages posted before the page finishes wait on
        // currentSheetState without blocking the observer.
        viewModelScope.launch {
            awaitResponse(name to param, null)
        }
    }

    private inner class WebViewClient(webRequestInterceptor: WebRequestInterceptor) :
        ViewerWebViewClient(webRequestInterceptor) {
        private var isPageReady = false
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The density becomes the baseline zoom that tryScrollTo and applyStateWithZoom
            // compare against.
            scrollListener.setZoomScaleValue(density)
            // tryEmit on a MutableStateFlow always succeeds, and each page load replaces the
            // consumer with one bound to that view. For example, name "open" with param {"id":1}
            // and token "t1" runs toSnowdance('open', {"id":1}, 't1').
            check(currentSheetState.tryEmit { (name, param), token ->
                if (token == null) {
                    view!!.evaluateJavascript("javascript:toSnowdance('$name', $param)", null)
                } else {
                    view!!.evaluateJavascript("javascript:toSnowdance('$name', $param, '$token')", null)
                }
            })
            isPageReady = true
        }
    }
}
