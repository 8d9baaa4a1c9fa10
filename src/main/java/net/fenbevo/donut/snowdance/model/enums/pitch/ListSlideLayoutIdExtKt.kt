/*
 * Converts ListSlideLayoutId to and from hyphenated lowercase strings such as "bullet-list", and
 * gives each one an Int from Strings. Parsing a serializedName always yields the original
 * constant.
 */
@file:JvmName("ListSlideLayoutIdExtKt")

package net.fenbevo.donut.snowdance.model.enums.pitch

import res.Strings

/**
 * Any string other than the three exact hyphenated names, including different case, returns null.
 */
fun String.asListSlideLayoutId(): ListSlideLayoutId? {
    return when (this) {
        "brace-list" -> ListSlideLayoutId.BRACE_LIST
        "bullet-list" -> ListSlideLayoutId.BULLET_LIST
        "lyric-list" -> ListSlideLayoutId.LYRIC_LIST
        else -> null
    }
}

/**
 * This is exhaustive with no else, so a new layout breaks compilation here until mapped.
 */
val ListSlideLayoutId.serializedName: String
    get() {
        return when (this) {
            ListSlideLayoutId.BRACE_LIST -> "brace-list"
            ListSlideLayoutId.BULLET_LIST -> "bullet-list"
            ListSlideLayoutId.LYRIC_LIST -> "lyric-list"
        }
    }

/**
 * Each layout has its own Strings constant, again with no else branch.
 */
val ListSlideLayoutId.stringId: Int
    get() {
        return when (this) {
            ListSlideLayoutId.BRACE_LIST -> Strings.list_slide_layout_brace_list
            ListSlideLayoutId.BULLET_LIST -> Strings.list_slide_layout_bullet_list
            ListSlideLayoutId.LYRIC_LIST -> Strings.list_slide_layout_lyric_list
        }
    }
