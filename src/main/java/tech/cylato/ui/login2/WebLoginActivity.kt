/*
 * Hosts a login web page in a WebView and connects it to native sign-in. onCreate builds the
 * Compose UI, and once it composes, setupWebView configures the WebView, installs the back handler
 * and the page client, and loads the login URL with the current color mode. The page asks for
 * native work through custom-scheme URLs, which shouldOverrideUrlLoading intercepts; a Google
 * request calls startLogin. The provider's outcome comes back through launch or launchWithData,
 * which reopen this activity so that onNewIntent or onCreate passes the extras to handleIntent.
 * loginRequested, loginType, bridge and resultData are activity state shared by the back handler,
 * the client and the intent handling.
 */
package tech.cylato.ui.login2

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.activity.OnBackPressedCallback
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.common.Domains
import app.common.LoginUrlChecker
import login.LoginProviderFactory
import net.fenbevo.donut.common.exts.bindLifecycle
import net.fenbevo.donut.common.exts.disableFileAccess
import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.InitWindow
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.common.ui.theme.isDarkThemeEnabled
import net.fenbevo.donut.common.utils.showLongToast
import net.fenbevo.donut.common.utils.showToast
import app.common.ResourceIds
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import tech.cylato.ui.PaywallLauncher

class WebLoginActivity : BaseActivity() {
    /**
     * Holds the credential from a successful native login. LiveData keeps the latest value, so a
     * result set before the page finishes still reaches sendGoogleToken once the observer is
     * attached.
     */
    private val resultData = MutableLiveData<String?>()
    /**
     * Set from the "type" extra of each result intent and compared with LoginWay.Google.name.
     */
    private var loginType: String? = null
    private var bridge: LoginWebMessenger? = null
    /**
     * Set by startLogin and cleared only by the back handler, which also releases the bridge on
     * that press.
     */
    private var loginRequested = false

    private fun setupWebView(webView: WebView, vm: LoginViewModel, lifecycleOwner: LifecycleOwner) {
        // Remote WebView debugging is turned on only when the app's manifest marks it debuggable.
        WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        onBackPressedDispatcher.addCallback(BackPressCallback(webView, this, vm))

        webView.disableFileAccess()
        webView.bindLifecycle(lifecycle)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        val settings = webView.settings
        settings.supportMultipleWindows()

        webView.webViewClient = LoginWebViewClient(vm, this, lifecycleOwner)
        // The bridge exists before the first load, so it is ready when the page finishes and
        // results start being forwarded.
        bridge = LoginWebMessenger(webView)
        // The theme picks the colorMode parameter: in dark theme the URL ends in
        // "&colorMode=dark", otherwise in "&colorMode=light".
        webView.loadUrl(
            "${Domains.loginUrl}&colorMode=${if (isDarkThemeEnabled()) "dark" else "light"}",
        )
    }

    private class BackPressCallback(
        private val webView: WebView,
        private val activity: WebLoginActivity,
        private val vm: LoginViewModel,
    ) : OnBackPressedCallback(true) {
        /**
         * The branches run in priority order. WebView history comes first, then cancelling an
         * outstanding native login, then entering the checking state. Only if checking is already
         * on and there is no session does the activity close. On a fresh screen with no history
         * and no login, the first press sets checking and the second finishes.
         */
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else if (activity.loginRequested) {
                activity.bridge?.release()
                activity.loginRequested = false
            } else if (!vm.isChecking) {
                vm.setChecking(true)
            } else if (!vm.hasSession()) {
                activity.finish()
            }
        }
    }

    private class LoginWebViewClient(
        private val vm: LoginViewModel,
        private val activity: WebLoginActivity,
        private val lifecycleOwner: LifecycleOwner,
    ) : WebViewClient() {
        override fun onPageFinished(
            view: WebView,
            url: String,
        ) {
            // Only pages recognised by LoginUrlChecker end the loading state.
            if (LoginUrlChecker.isLoginUrl(Uri.parse(url))) {
                handlePageFinished()
            }
        }

        private fun handlePageFinished() {
            vm.setLoading(false)
            activity.logger.info("load page finished")
            // onPageFinished runs on every login page load, so this check keeps the observer from
            // being added more than once.
            if (!activity.resultData.hasObservers()) {
                activity.resultData.observe(lifecycleOwner) {
                    sendGoogleToken(it)
                }
            }
        }

        private fun sendGoogleToken(data: String?) {
            val type = activity.loginType
            // Only Google results are forwarded to the page; results of any other type are dropped
            // here.
            if (type != null && type == login.LoginWay.Google.name) {
                activity.bridge!!.sendGoogleCredential(data!!)
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            // Subresource failures are ignored. Only main-frame failures on login URLs reach the
            // view model.
            if (!request.isForMainFrame) return
            if (LoginUrlChecker.isLoginUrl(request.url)) {
                activity.logger.error("load url ${request.url} failed: $error")
                vm.onReceivedError(error)
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            val requestUri = request.url
            val host = requestUri.host
            activity.logger.info("load url $requestUri")
            if (requestUri.scheme == "mapify" || requestUri.scheme == "cylato") {
                requestUri.host?.let {
                    when (it) {
                        "login-success" -> {
                            val token = requestUri.getQueryParameter("token")
                            vm.loginWithCode(token)
                        }
                        "google-sign-in" -> {
                            activity.startLogin(login.LoginWay.Google)
                        }
                        else -> {
                            // do nothing
                        }
                    }
                }

                return true
            }

            // Login pages and the Apple hosts below stay inside the WebView; any other URL is
            // handed to the system.
            if (LoginUrlChecker.isLoginUrl(requestUri)) {
                return false
            }

            // Allow apple's urls
            // e.g. https://host.apple.com.cn
            if (host != null && """^([a-zA-Z0-9-]+\.)+apple\.(com(\.[a-z]{2})?|([a-z]{2})?\.[a-z]{2,3})$""".toRegex().matches(host)) {
                return false
            }

            // If no app can handle the URL, a toast and a log entry replace the navigation. Either
            // way, returning true keeps the WebView on its current page.
            runCatching {
                val intent = Intent(Intent.ACTION_VIEW, requestUri)
                activity.startActivity(intent)
            }.onFailure {
                activity.showToast("Failed to open url: $requestUri")
                activity.logger.error("failed to open url: $requestUri", it)
            }

            return true
        }
    }

    /**
     * Returns false for intents without a "result" extra, such as a first launch. Neither caller
     * uses the return value.
     */
    private fun handleIntent(intent: Intent): Boolean {
        if (!intent.hasExtra("result")) {
            return false
        }

        val result = intent.getBooleanExtra("result", false)
        loginType = intent.getStringExtra("type")

        if (result) {
            // A successful result with no "data" extra returns early and leaves resultData
            // unchanged. Otherwise, setting the value notifies the observer.
            resultData.value = intent.getStringExtra("data") ?: return true
        } else {
            bridge?.release()
        }
        return true
    }

    private fun startLogin(way: login.LoginWay) {
        logger.info("onRequestLogin: $way")
        loginRequested = true
        LoginProviderFactory.create(way, this)?.start(this)
    }

    companion object {
        private fun putTypeExtras(
            way: login.LoginWay,
            intent: Intent,
        ) {
            intent.putExtra("result", false)
            intent.putExtra("type", way.name)
        }

        private fun putDataExtras(
            way: login.LoginWay,
            data: String,
            intent: Intent,
        ) {
            intent.putExtra("result", true)
            intent.putExtra("type", way.name)
            intent.putExtra("data", data)
        }

        private fun startWithIntent(
            activity: Activity,
            block: (Intent) -> Unit,
        ) {
            Intent(activity, WebLoginActivity::class.java).apply {
                // With CLEAR_TOP and SINGLE_TOP, an existing instance is reused and the activities
                // above it are removed, so the intent arrives in onNewIntent. If there is no
                // instance, a new one is created and onCreate handles the intent.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Every relaunch sets this flag, so createPrivacyState passes true to the view
                // model.
                putExtra("option_skip_privacy", true)
                block(this)
                activity.startActivity(this)
            }
        }

        fun launch(
            activity: Activity,
            type: login.LoginWay,
            message: String?,
        ) {
            // A null message falls back to the shared login-failure text for Google.
            val msg = message ?: when(type) {
                login.LoginWay.Google -> ResourceIds.loginFailedMessage
            }
            showLongToast(msg)
            startWithIntent(activity) {
                putTypeExtras(type, it)
            }
        }

        fun launchWithData(
            activity: Activity,
            type: login.LoginWay,
            data: String,
        ) {
            startWithIntent(activity) {
                putDataExtras(type, data, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read only from the intent that created this instance.
        val goToEntryAfterSigned = intent.getBooleanExtra("goToEntryAfterSigned", false)
        // Created outside composition, so the same instance is both configured by setupWebView and
        // shown by LoginScreen.
        val webView = WebView(this)
        setContent {
            KoinContext {
                CylatoTheme {
                    InitWindow(
                        statusBarColor = Color.Transparent,
                        navigationBarColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.01f),
                        darkTheme = isDarkTheme(),
                    )
                    val vm = koinViewModel<LoginViewModel>(parameters = { createPrivacyState() })
                    // The Unit key runs setup once, when this content first composes, after the
                    // view model exists.
                    LaunchedEffect(Unit) {
                        setupWebView(webView, vm, this@WebLoginActivity)
                    }
                    val paywallLauncher = koinInject<PaywallLauncher>()
                    LoginScreen(
                        webView = webView,
                        loginInByGoogle = ::signInWithGoogle,
                        onFinished = {
                            if (goToEntryAfterSigned) {
                                // When the flag is set, the paywall intent starts a new task that
                                // clears this one, and then the activity finishes.
                                paywallLauncher.pickIntent(activity = this@WebLoginActivity) {
                                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                                }
                            }
                            finish()
                        },
                    )

                    LoginWelcomeScreen()
                }
            }
        }

        // Runs before the LaunchedEffect setup, so a result in the launch intent is stored in
        // resultData until the observer attaches after the first page load.
        handleIntent(intent)
    }

    /**
     * Gives the view model a single boolean, the option_skip_privacy extra, which is false when
     * absent.
     */
    private fun createPrivacyState(): ParametersHolder = parametersOf(this@WebLoginActivity.intent.getBooleanExtra("option_skip_privacy", false))

    private fun signInWithGoogle() {
        startLogin(login.LoginWay.Google)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Results from launch or launchWithData arrive here whenever this instance is reused.
        handleIntent(intent)
    }
}
