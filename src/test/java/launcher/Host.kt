package launcher

import android.content.Context
import android.content.ContextWrapper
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
}
