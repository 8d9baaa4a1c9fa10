/*
 * Holds process-wide state: the base Context, a localized copy of it, and a PrettyTime formatter.
 */
package app.common

import org.ocpsoft.prettytime.PrettyTime
import android.content.Context
import java.util.Locale

object AppContext {

    /**
     * Only setPrettyTimeLocale assigns this, and reading it before the first call throws.
     */
    lateinit var prettyTime: PrettyTime
        private set

    var appContext: Context? = null

    lateinit var context: Context

    fun setLocalizedContext(newContext: Context) {
        this.appContext = LocaleManager.createLocalizedContext(newContext)
    }

    fun setPrettyTimeLocale(locale: Locale = LocaleManager.currentLocale) {
        prettyTime = PrettyTime(locale)
    }
}
