/*
 * Gives each ImagePositionType two mappings: a camelCase string that asImagePositionType parses
 * back, and an Int from Strings returned by stringId. The string form keeps the two
 * round-tripping; the Int comes straight from the Strings constants.
 */
@file:JvmName("ImagePositionTypeExtKt")

package net.fenbevo.donut.snowdance.model.enums.pitch

import res.Strings

/**
 * Matching is case-sensitive and camelCase, so "aboveTitle" works while "above_title" or
 * "abovetitle" returns null.
 */
fun String.asImagePositionType(): ImagePositionType? {
    return when (this) {
        "belowTitle" -> ImagePositionType.BELOW_TITLE
        "auto" -> ImagePositionType.AUTO
        "full" -> ImagePositionType.FULL
        "left" -> ImagePositionType.LEFT
        "right" -> ImagePositionType.RIGHT
        "aboveTitle" -> ImagePositionType.ABOVE_TITLE
        else -> null
    }
}

/**
 * This is exhaustive with no else, so a new constant will not compile until given a string here.
 */
val ImagePositionType.serializedName: String
    get() {
        return when (this) {
            ImagePositionType.AUTO -> "auto"
            ImagePositionType.ABOVE_TITLE -> "aboveTitle"
            ImagePositionType.BELOW_TITLE -> "belowTitle"
            ImagePositionType.LEFT -> "left"
            ImagePositionType.RIGHT -> "right"
            ImagePositionType.FULL -> "full"
        }
    }

/**
 * Each position maps to its own Strings constant; this is also exhaustive, so a new constant must
 * be added here too.
 */
val ImagePositionType.stringId: Int
    get() {
        return when (this) {
            ImagePositionType.AUTO -> Strings.image_position_auto
            ImagePositionType.ABOVE_TITLE -> Strings.image_position_above_title
            ImagePositionType.BELOW_TITLE -> Strings.image_position_below_title
            ImagePositionType.LEFT -> Strings.image_position_left
            ImagePositionType.RIGHT -> Strings.image_position_right
            ImagePositionType.FULL -> Strings.image_position_full
        }
    }
