/*
 * Enumerates four mind map themes; CylatoMindMapThemeExtKt converts them to and from strings.
 */
package net.fenbevo.donut.snowdance.model.enums

enum class CylatoMindMapTheme {
    Light,
    Dark,
    Light1,
    Dark2
}
