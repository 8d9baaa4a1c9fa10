/*
 * Decides which locale the app uses and applies it. currentLocale prefers the AppCompat
 * application locale, then the first system locale, then the locale read when the object first
 * loads. The other helpers turn that locale into tags, short codes or a localized Context.
 * applyLocale stores a new locale in AppCompat and then refreshes AppContext's localized context
 * and PrettyTime from it.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import androidx.core.os.LocaleListCompat
import net.fenbevo.donut.common.utils.Logging
import java.util.Locale

object LocaleManager {
    val SUPPORTED_LOCALES = arrayOf(
        Locale.GERMAN,
        Locale.ENGLISH,
        Locale("es", "ES"),
        Locale.FRENCH,
        Locale("hi"),
        Locale("in"),
        Locale.JAPANESE,
        Locale.KOREAN,
        Locale("pt", "PT"),
        Locale("ru"),
        Locale("th"),
        Locale("tr"),
        Locale("vi"),
        Locale.SIMPLIFIED_CHINESE,
        Locale.TRADITIONAL_CHINESE,
    )

    /**
     * Read when LocaleManager is first accessed, so AppContext.context must already be set, and
     * the value never changes afterwards.
     */
    private val systemLocale =
        AppContext.context.resources.configuration.locales.get(0)

    private val supportedLanguageCodes = SUPPORTED_LOCALES.map { it.toLanguageTag() }

    fun createLocalizedContext(context: Context): Context {
        val locale = currentLocale
        val config = Configuration(context.resources.configuration)
        config.setLocales(LocaleList(locale))
        return context.createConfigurationContext(config)
    }

    /**
     * Only the script-only Chinese tags change: "zh-Hant" becomes "zh-TW" and "zh-Hans" becomes
     * "zh-CN", while every other tag passes through unchanged.
     */
    fun normalizeLanguageTag(locale: Locale): String {
        val tag = locale.toLanguageTag()
        return when (tag) {
            "zh-Hant" -> "zh-TW"
            "zh-Hans" -> "zh-CN"
            else -> tag
        }
    }

    fun getLanguageQuery(): String {
        return "lang=${getLanguageTag()}"
    }

    fun getLanguageCode(): String {
        val tag = normalizeLanguageTag(currentLocale)
        if (tag == normalizeLanguageTag(Locale.CHINESE)) return "cn"
        if (tag == normalizeLanguageTag(Locale.SIMPLIFIED_CHINESE) || tag == "zh-Hans-CN" || tag == "zh-CN") return "cn"
        if (tag == normalizeLanguageTag(Locale.TRADITIONAL_CHINESE) || tag == "zh_TW_#Hant" || tag == "zh-TW") return "tc"
        if (tag == "in") return "id"
        // A supported tag keeps only its language part, so "es-ES" gives "es" and "pt-PT" gives
        // "pt", while an unsupported tag such as "es-MX" falls through to "en".
        if (tag in supportedLanguageCodes) return tag.substringBefore("-")
        return normalizeLanguageTag(Locale.ENGLISH)  // fallback
    }

    fun getLanguageTag(): String {
        return currentLocale.toLanguageTag()
    }

    val currentLocale: Locale
        get() {
            // Application locale set through AppCompat
            val locales = AppCompatDelegate.getApplicationLocales().get(0)
            if (locales != null) {
                return locales
            } else {
                // Otherwise the system locales, or the locale read at startup
                val fallbackLocales = try {
                    // If reading the system locales fails, or the list is empty, the result falls
                    // back to systemLocale.
                    LocaleManagerCompat.getSystemLocales(AppContext.context).get(0)
                } catch (exception: Throwable) {
                    systemLocale
                }
                return fallbackLocales ?: systemLocale
            }
        }

    fun applyLocale(context: Context, locale: Locale) {
        val localeList = LocaleListCompat.create(locale)
        Logging.getLogger("LocaleManager").info("Set donut locale to $localeList")
        // This must run before setLocalizedContext, which builds its context from currentLocale
        // and so reads this AppCompat value first.
        AppCompatDelegate.setApplicationLocales(localeList)
        AppContext.setLocalizedContext(context)
        AppContext.setPrettyTimeLocale(locale)
    }
}
