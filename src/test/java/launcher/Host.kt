package launcher

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.startup.InitializationProvider
import app.common.AppContext
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Preference
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import tech.cylato.App

/**
 * The part of Android's start that Robolectric 4.18 leaves out: the manifest's startup provider runs the app's
 * Initializers first, then the app's own [App] is made on the application context and its onCreate runs.
 */
object Host {
    fun startApp(): App {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        return App().also {
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, context)
            it.onCreate()
        }
    }

    /** For tests that build their own parts without [App]: the context, preference store and analytics it sets up. */
    fun prepareContext(): Context {
        val app = RuntimeEnvironment.getApplication()
        AppContext.context = app
        AppContext.appContext = app
        // One preference store per test JVM: CreditsManager watches the store it first saw.
        if (runCatching { Preference.data }.isFailure) Preference.init(app)
        AnalyticsEvent.initialize(app)
        return app
    }

    /** The web views under [view], depth first. */
    fun webViews(view: View?): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A main-frame GET of [url], as a WebView hands it to its client. */
    fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
