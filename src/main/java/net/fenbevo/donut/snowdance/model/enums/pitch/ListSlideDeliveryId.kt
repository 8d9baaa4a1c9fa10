/*
 * Enumerates three list slide delivery modes, with strings and ids in ListSlideDeliveryIdExtKt.
 */
package net.fenbevo.donut.snowdance.model.enums.pitch

enum class ListSlideDeliveryId {
    ONE_BY_ONE_DRILL_IN,
    ONE_BY_ONE,
    ALL_AT_ONCE
}
