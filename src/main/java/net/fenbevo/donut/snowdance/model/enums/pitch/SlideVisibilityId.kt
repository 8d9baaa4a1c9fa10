/*
 * Enumerates three slide visibility settings, converted in SlideVisibilityIdExtKt.
 */
package net.fenbevo.donut.snowdance.model.enums.pitch

enum class SlideVisibilityId {
    AUTO,
    SHOW,
    SKIP
}
