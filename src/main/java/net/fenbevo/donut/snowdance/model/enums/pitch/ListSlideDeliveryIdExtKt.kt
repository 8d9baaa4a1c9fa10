/*
 * Maps ListSlideDeliveryId to hyphenated lowercase strings and back, and to an Int constant from
 * Strings through stringId. Each constant's string is unique, so parsing a serializedName returns
 * the same constant.
 */
@file:JvmName("ListSlideDeliveryIdExtKt")

package net.fenbevo.donut.snowdance.model.enums.pitch

import res.Strings

/**
 * The match is exact, so "one_by_one" or "One-By-One" returns null.
 */
fun String.asListSlideDeliveryId(): ListSlideDeliveryId? {
    return when (this) {
        "one-by-one-drill-in" -> ListSlideDeliveryId.ONE_BY_ONE_DRILL_IN
        "one-by-one" -> ListSlideDeliveryId.ONE_BY_ONE
        "all-at-once" -> ListSlideDeliveryId.ALL_AT_ONCE
        else -> null
    }
}

/**
 * This is exhaustive with no else, so adding a constant requires an entry here and in stringId.
 */
val ListSlideDeliveryId.serializedName: String
    get() {
        return when (this) {
            ListSlideDeliveryId.ONE_BY_ONE_DRILL_IN -> "one-by-one-drill-in"
            ListSlideDeliveryId.ONE_BY_ONE -> "one-by-one"
            ListSlideDeliveryId.ALL_AT_ONCE -> "all-at-once"
        }
    }

/**
 * Each delivery mode has its own Strings constant, and the when has no fallback.
 */
val ListSlideDeliveryId.stringId: Int
    get() {
        return when (this) {
            ListSlideDeliveryId.ONE_BY_ONE_DRILL_IN -> Strings.list_slide_delivery_one_by_one_drill_in
            ListSlideDeliveryId.ONE_BY_ONE -> Strings.list_slide_delivery_one_by_one
            ListSlideDeliveryId.ALL_AT_ONCE -> Strings.list_slide_delivery_all_at_once
        }
    }
