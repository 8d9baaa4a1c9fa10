/*
 * Lists the 31 supported languages. Each constant carries a SerializedName, so Gson's enum
 * handling uses its code string, such as "zh-CN" for ChineseSimplified. The same codes are written
 * out again by hand in toCode and fromCode. Adding a language therefore means updating the enum
 * and both mappings together.
 */
package tech.cylato.api.aigc

import com.google.gson.annotations.SerializedName

/**
 * 语言代码
 */
enum class LanguageCode {
    @SerializedName("id") Indonesian,
    @SerializedName("ms") Malay,
    @SerializedName("da") Danish,
    @SerializedName("de") German,
    @SerializedName("en") English,
    @SerializedName("es") Spanish,
    @SerializedName("fr") French,
    @SerializedName("it") Italian,
    @SerializedName("nl") Dutch,
    @SerializedName("no") Norwegian,
    @SerializedName("pl") Polish,
    @SerializedName("pt") Portuguese,
    @SerializedName("ro") Romanian,
    @SerializedName("fi") Finnish,
    @SerializedName("sv") Swedish,
    @SerializedName("vi") Vietnamese,
    @SerializedName("tr") Turkish,
    @SerializedName("hu") Hungarian,
    @SerializedName("cs") Czech,
    @SerializedName("uk") Ukrainian,
    @SerializedName("ru") Russian,
    @SerializedName("bg") Bulgarian,
    @SerializedName("ar") Arabic,
    @SerializedName("fa") Persian,
    @SerializedName("he") Hebrew,
    @SerializedName("hi") Hindi,
    @SerializedName("th") Thai,
    @SerializedName("ja") Japanese,
    @SerializedName("zh-CN") ChineseSimplified,
    @SerializedName("zh-TW") ChineseTraditional,
    @SerializedName("ko") Korean,
}
