/*
 * Enumerates six selection kinds, including NONE, with string forms in SelectionKindExtKt.
 */
package net.fenbevo.donut.snowdance.model.enums

enum class SelectionKind {
    NONE,
    TOPICS,
    IMAGES,
    BOUNDARIES,
    RELATIONSHIPS,
    MATRIX_HEADS
}
