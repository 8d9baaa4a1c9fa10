/*
 * Maps a LanguageCode to its wire code, back from a code, and to a string resource for its display
 * name. The first two tables must mirror each other. toCode feeds LanguageCodeAdapter.write, while
 * fromCode feeds both read and fromLocale. A code present in one table but missing from the other
 * breaks round trips, so the language silently becomes null after serializing and reading back.
 */
package tech.cylato.api.aigc

import resources.R

/**
 * The when is exhaustive over the enum, so adding a constant fails to compile until it gets a code
 * here. The strings match each constant's SerializedName value.
 */
fun LanguageCode.toCode() = when (this) {
    LanguageCode.Indonesian -> "id"
    LanguageCode.Malay -> "ms"
    LanguageCode.Danish -> "da"
    LanguageCode.German -> "de"
    LanguageCode.English -> "en"
    LanguageCode.Spanish -> "es"
    LanguageCode.French -> "fr"
    LanguageCode.Italian -> "it"
    LanguageCode.Dutch -> "nl"
    LanguageCode.Norwegian -> "no"
    LanguageCode.Polish -> "pl"
    LanguageCode.Portuguese -> "pt"
    LanguageCode.Romanian -> "ro"
    LanguageCode.Finnish -> "fi"
    LanguageCode.Swedish -> "sv"
    LanguageCode.Vietnamese -> "vi"
    LanguageCode.Turkish -> "tr"
    LanguageCode.Hungarian -> "hu"
    LanguageCode.Czech -> "cs"
    LanguageCode.Ukrainian -> "uk"
    LanguageCode.Russian -> "ru"
    LanguageCode.Bulgarian -> "bg"
    LanguageCode.Arabic -> "ar"
    LanguageCode.Persian -> "fa"
    LanguageCode.Hebrew -> "he"
    LanguageCode.Hindi -> "hi"
    LanguageCode.Thai -> "th"
    LanguageCode.Japanese -> "ja"
    // Region-qualified codes are kept whole because both Chinese variants share the "zh" prefix.
    LanguageCode.ChineseSimplified -> "zh-CN"
    LanguageCode.ChineseTraditional -> "zh-TW"
    LanguageCode.Korean -> "ko"
}

/**
 * Matching is exact and case-sensitive. "en" gives English, but "EN", "zh-cn" or "en-US" fall
 * through to else and return null. Callers must strip any region part first, as fromLocale does.
 * Unlike the other two mappings, the else branch means a new constant compiles without an entry
 * here.
 */
fun String.fromCode() = when (this) {
    "id" -> LanguageCode.Indonesian
    "ms" -> LanguageCode.Malay
    "da" -> LanguageCode.Danish
    "de" -> LanguageCode.German
    "en" -> LanguageCode.English
    "es" -> LanguageCode.Spanish
    "fr" -> LanguageCode.French
    "it" -> LanguageCode.Italian
    "nl" -> LanguageCode.Dutch
    "no" -> LanguageCode.Norwegian
    "pl" -> LanguageCode.Polish
    "pt" -> LanguageCode.Portuguese
    "ro" -> LanguageCode.Romanian
    "fi" -> LanguageCode.Finnish
    "sv" -> LanguageCode.Swedish
    "vi" -> LanguageCode.Vietnamese
    "tr" -> LanguageCode.Turkish
    "hu" -> LanguageCode.Hungarian
    "cs" -> LanguageCode.Czech
    "uk" -> LanguageCode.Ukrainian
    "ru" -> LanguageCode.Russian
    "bg" -> LanguageCode.Bulgarian
    "ar" -> LanguageCode.Arabic
    "fa" -> LanguageCode.Persian
    "he" -> LanguageCode.Hebrew
    "hi" -> LanguageCode.Hindi
    "th" -> LanguageCode.Thai
    "ja" -> LanguageCode.Japanese
    "zh-CN" -> LanguageCode.ChineseSimplified
    "zh-TW" -> LanguageCode.ChineseTraditional
    "ko" -> LanguageCode.Korean
    else -> null
}

/**
 * Returns an Android string resource id, not text, so resolve it with Context.getString. The when
 * is exhaustive, so every constant needs a resource entry.
 */
fun LanguageCode.toResourceId() = when (this) {
    LanguageCode.Indonesian -> R.string.language_indonesian
    LanguageCode.Malay -> R.string.language_malay
    LanguageCode.Danish -> R.string.language_danish
    LanguageCode.German -> R.string.language_german
    LanguageCode.English -> R.string.language_english
    LanguageCode.Spanish -> R.string.language_spanish
    LanguageCode.French -> R.string.language_french
    LanguageCode.Italian -> R.string.language_italian
    LanguageCode.Dutch -> R.string.language_dutch
    LanguageCode.Norwegian -> R.string.language_norwegian
    LanguageCode.Polish -> R.string.language_polish
    LanguageCode.Portuguese -> R.string.language_portuguese
    LanguageCode.Romanian -> R.string.language_romanian
    LanguageCode.Finnish -> R.string.language_finnish
    LanguageCode.Swedish -> R.string.language_swedish
    LanguageCode.Vietnamese -> R.string.language_vietnamese
    LanguageCode.Turkish -> R.string.language_turkish
    LanguageCode.Hungarian -> R.string.language_hungarian
    LanguageCode.Czech -> R.string.language_czech
    LanguageCode.Ukrainian -> R.string.language_ukrainian
    LanguageCode.Russian -> R.string.language_russian
    LanguageCode.Bulgarian -> R.string.language_bulgarian
    LanguageCode.Arabic -> R.string.language_arabic
    LanguageCode.Persian -> R.string.language_persian
    LanguageCode.Hebrew -> R.string.language_hebrew
    LanguageCode.Hindi -> R.string.language_hindi
    LanguageCode.Thai -> R.string.language_thai
    LanguageCode.Japanese -> R.string.language_japanese
    LanguageCode.ChineseSimplified -> R.string.language_chinese_simplified
    LanguageCode.ChineseTraditional -> R.string.language_chinese_traditional
    LanguageCode.Korean -> R.string.language_korean
}
