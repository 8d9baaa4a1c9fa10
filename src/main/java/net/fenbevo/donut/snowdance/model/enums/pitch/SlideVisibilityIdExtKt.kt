/*
 * Maps SlideVisibilityId to lowercase strings and back, and to Strings constants. The text "auto"
 * is also what ImagePositionType uses, so the parser called decides which enum it becomes.
 */
@file:JvmName("SlideVisibilityIdExtKt")

package net.fenbevo.donut.snowdance.model.enums.pitch

import res.Strings

/**
 * The match is exact, so "Auto" or "hide" returns null.
 */
fun String.asSlideVisibilityId(): SlideVisibilityId? {
    return when (this) {
        "auto" -> SlideVisibilityId.AUTO
        "show" -> SlideVisibilityId.SHOW
        "skip" -> SlideVisibilityId.SKIP
        else -> null
    }
}

/**
 * This is exhaustive with no else, so a new constant must be mapped here.
 */
val SlideVisibilityId.serializedName: String
    get() {
        return when (this) {
            SlideVisibilityId.AUTO -> "auto"
            SlideVisibilityId.SHOW -> "show"
            SlideVisibilityId.SKIP -> "skip"
        }
    }

/**
 * Each setting has its own Strings constant, and the when has no fallback.
 */
val SlideVisibilityId.stringId: Int
    get() {
        return when (this) {
            SlideVisibilityId.AUTO -> Strings.slide_visibility_auto
            SlideVisibilityId.SHOW -> Strings.slide_visibility_show
            SlideVisibilityId.SKIP -> Strings.slide_visibility_skip
        }
    }
