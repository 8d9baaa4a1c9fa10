/*
 * Maps SelectionKind to lowercase strings and back; the strings match the constant names except
 * MATRIX_HEADS, which uses a hyphen.
 */
@file:JvmName("SelectionKindExtKt")

package net.fenbevo.donut.snowdance.model.enums

/**
 * Unknown or differently cased input, such as "matrix_heads" or "Topics", yields null instead of a
 * kind.
 */
fun String.asSelectionKind(): SelectionKind? {
    return when (this) {
        "boundaries" -> SelectionKind.BOUNDARIES
        "images" -> SelectionKind.IMAGES
        "topics" -> SelectionKind.TOPICS
        "none" -> SelectionKind.NONE
        "relationships" -> SelectionKind.RELATIONSHIPS
        "matrix-heads" -> SelectionKind.MATRIX_HEADS
        else -> null
    }
}

/**
 * This is exhaustive with no else, so each new constant needs a string here, matched by a branch
 * in asSelectionKind.
 */
val SelectionKind.serializedName: String
    get() {
        return when (this) {
            SelectionKind.NONE -> "none"
            SelectionKind.TOPICS -> "topics"
            SelectionKind.IMAGES -> "images"
            SelectionKind.BOUNDARIES -> "boundaries"
            SelectionKind.RELATIONSHIPS -> "relationships"
            SelectionKind.MATRIX_HEADS -> "matrix-heads"
        }
    }
