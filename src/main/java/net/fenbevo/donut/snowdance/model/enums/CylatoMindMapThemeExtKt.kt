/*
 * Converts CylatoMindMapTheme to and from its lowercase string form, and the two functions are
 * inverses of each other. For example, "dark2" parses to Dark2, whose serializedName is "dark2"
 * again.
 */
@file:JvmName("CylatoMindMapThemeExtKt")

package net.fenbevo.donut.snowdance.model.enums

/**
 * Matching is exact and case-sensitive, so "Light" or " light" gives null rather than a theme.
 */
fun String.asCylatoMindMapTheme(): CylatoMindMapTheme? {
    return when (this) {
        "light1" -> CylatoMindMapTheme.Light1
        "dark" -> CylatoMindMapTheme.Dark
        "dark2" -> CylatoMindMapTheme.Dark2
        "light" -> CylatoMindMapTheme.Light
        else -> null
    }
}

/**
 * This when has no else branch, so adding a constant breaks compilation here until it is mapped.
 */
val CylatoMindMapTheme.serializedName: String
    get() {
        return when (this) {
            CylatoMindMapTheme.Light -> "light"
            CylatoMindMapTheme.Dark -> "dark"
            CylatoMindMapTheme.Light1 -> "light1"
            CylatoMindMapTheme.Dark2 -> "dark2"
        }
    }
