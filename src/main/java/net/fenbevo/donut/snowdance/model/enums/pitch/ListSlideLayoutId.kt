/*
 * Enumerates three list slide layouts, converted in ListSlideLayoutIdExtKt.
 */
package net.fenbevo.donut.snowdance.model.enums.pitch

enum class ListSlideLayoutId {
    BRACE_LIST,
    BULLET_LIST,
    LYRIC_LIST
}
