/*
 * Converts between Complexity and its wire string, and gives each level a token limit and a label
 * resource id.
 */
package tech.cylato.api.aigc

import app.common.ResourceIds
import app.common.TokenLimits

/**
 * The match is exact and case-sensitive, so "Medium" or any unknown name returns null, which
 * ComplexityAdapter passes on as a null field.
 */
fun String.parseComplexity(): Complexity? = when (this) {
    "medium" -> Complexity.Medium
    "concise" -> Complexity.Concise
    "detailed" -> Complexity.Detailed
    else -> null
}

/**
 * Each when here has no else branch, so adding a Complexity value fails to compile until it is
 * mapped in every function.
 */
val Complexity.tokenLimit
    get(): Int = when (this) {
        Complexity.Concise -> TokenLimits.concise
        Complexity.Medium -> TokenLimits.medium
        Complexity.Detailed -> TokenLimits.detailed
    }

fun Complexity.toWireName(): String = when (this) {
    Complexity.Concise -> "concise"
    Complexity.Medium -> "medium"
    Complexity.Detailed -> "detailed"
}

fun Complexity.getLabelResId(): Int = when (this) {
    Complexity.Concise -> ResourceIds.complexityConcise
    Complexity.Medium -> ResourceIds.complexityMedium
    Complexity.Detailed -> ResourceIds.complexityDetailed
}
