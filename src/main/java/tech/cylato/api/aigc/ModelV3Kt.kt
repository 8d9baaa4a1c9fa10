/*
 * Converts between ModelV3 and its wire string, and gives each model a token limit and a label
 * resource id.
 */
package tech.cylato.api.aigc

import app.common.ResourceIds
import app.common.TokenLimits

/**
 * Must stay the inverse of toWireName. If a name changes in only one of the two, stored values
 * read back as null.
 */
fun String.parseModel(): ModelV3? =
    when (this) {
        "v3-powerful" -> ModelV3.Powerful
        "v3-instant" -> ModelV3.Instant
        else -> null
    }

val ModelV3.tokenLimit
    get(): Int =
        when (this) {
            ModelV3.Powerful -> TokenLimits.powerful
            ModelV3.Instant -> TokenLimits.instant
        }

fun ModelV3.toWireName(): String =
    when (this) {
        ModelV3.Instant -> "v3-instant"
        ModelV3.Powerful -> "v3-powerful"
    }

fun ModelV3.getLabelResId(): Int =
    when (this) {
        ModelV3.Instant -> ResourceIds.modelInstant
        ModelV3.Powerful -> ResourceIds.modelPowerful
    }
