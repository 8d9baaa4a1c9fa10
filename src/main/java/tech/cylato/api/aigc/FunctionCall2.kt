/*
 * Base type for typed function calls; it holds the call name and is an EmptyMarker.
 */
package tech.cylato.api.aigc

sealed class FunctionCall2(
    val name: String,
) : EmptyMarker
