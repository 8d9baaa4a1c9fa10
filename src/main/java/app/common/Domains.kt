/*
 * Builds app URLs from MapifyConfig.baseUrl, and the sign-in URL adds a region path chosen from
 * the current locale.
 */
package app.common

import net.fenbevo.donut.common.utils.Logging
import tech.cylato.MapifyConfig
import java.util.Locale

object Domains {
    // Read again on every access, unlike baseUrl
    val currentBaseUrl: String get() = MapifyConfig.baseUrl

    /**
     * Read once, when Domains is first used, and every URL built below uses this value.
     */
    val baseUrl = MapifyConfig.baseUrl;

    val loginUrl: String get() {
        val locale = LocaleManager.currentLocale
        Logging.getLogger("Domains").info("loginUrl locale: " + locale.toLanguageTag())
        val tag = LocaleManager.normalizeLanguageTag(LocaleManager.currentLocale)
        // For example, a Traditional Chinese locale normalizes to "zh-TW" and gives
        // base/tc/signin?app_platform=android&google=native, Simplified Chinese gives "cn/", and
        // English adds no path segment.
        val regionPath = if (tag == LocaleManager.normalizeLanguageTag(Locale.CHINESE)) {
            "cn/"
        } else if (tag == LocaleManager.normalizeLanguageTag(Locale.SIMPLIFIED_CHINESE) || tag == "zh-Hans-CN" || tag == "zh-CN") {
            "cn/"
        } else if (tag == LocaleManager.normalizeLanguageTag(Locale.TRADITIONAL_CHINESE) || tag == "zh_TW_#Hant" || tag == "zh-TW") {
            "tc/"
        } else {
            ""
        }
        return "${baseUrl}/${regionPath}signin?app_platform=android&google=native"
    }

    fun getShareLink(shareId: String?): String {
        // A null shareId yields a link that ends in "/share-link/".
        return "$baseUrl/share-link/${shareId ?: ""}"
    }

    fun getFileUploadUrl(fileId: String): String {
        return "$baseUrl/api/files/uploaded/${fileId}"
    }
}
