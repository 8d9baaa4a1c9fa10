/*
 * Turns a locale tag into a LanguageCode, routing Chinese tags by region or script.
 */
package tech.cylato.api.aigc

/**
 * 将Locale代码映射到对应的LanguageCode
 * @return 对应的LanguageCode，如果无法映射则返回null
 */
fun String.fromLocale(): LanguageCode? {
    return when {
        this == "zh-CN" -> LanguageCode.ChineseSimplified
        listOf("zh-TW", "zh-HK", "zh-MO").contains(this) -> LanguageCode.ChineseTraditional
        this.startsWith("zh-Hant") -> LanguageCode.ChineseTraditional
        this.startsWith("zh-Hans") -> LanguageCode.ChineseSimplified
        else -> {
            // "pt-BR" becomes "pt", giving Portuguese. "zh-SG" becomes "zh", which has no mapping,
            // so it gives null.
            val code = this.substringBefore("-")
            code.fromCode()
        }
    }
}
