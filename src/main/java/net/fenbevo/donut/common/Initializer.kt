package net.fenbevo.donut.common

import android.content.Context
import app.common.AppContext
import com.amplifyframework.AmplifyException
import androidx.startup.Initializer as AppInitializer
import net.fenbevo.donut.common.ui.UiSetup
import net.fenbevo.donut.common.ui.theme.setupTheme
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.common.utils.Preference
import tech.cylato.AppConfig

/**
 * Runs once at app start as an androidx App Startup initializer, or through initialize when called
 * directly. It wires up the app context, logging, localisation, preferences, theme, UI setup and
 * analytics in the order written.
 */
class Initializer : AppInitializer<Unit> {
    /**
     * With no dependencies, App Startup needs no other initializer to run before this one.
     */
    override fun dependencies() = emptyList<Class<out AppInitializer<*>>>()

    @Throws(AmplifyException::class)
    override fun create(ctx: Context) {
        initialize(ctx)
    }

    @Throws(AmplifyException::class)
    fun initialize(ctx: Context) {
        // Set first, so it is already stored before the later setup calls run.
        AppContext.context = ctx
        // Logging is enabled or disabled from AppConfig.isEnabled.
        Logging.configure(ctx, AppConfig.isEnabled)
        AppContext.setLocalizedContext(ctx)
        AppContext.setPrettyTimeLocale()
        Preference.init(ctx)
        setupTheme()
        UiSetup.setup()
        AnalyticsEvent.initialize(ctx)
    }
}
