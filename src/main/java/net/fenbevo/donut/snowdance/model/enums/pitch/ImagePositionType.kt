/*
 * Enumerates six image positions; ImagePositionTypeExtKt gives their strings and Strings ids.
 */
package net.fenbevo.donut.snowdance.model.enums.pitch

enum class ImagePositionType {
    AUTO,
    ABOVE_TITLE,
    BELOW_TITLE,
    LEFT,
    RIGHT,
    FULL
}
