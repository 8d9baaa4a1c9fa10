/*
 * Bundles an outline, a topic and a Model into one value.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class ExpandRequest(
    val outline: String,
    val topic: String,
    val model: Model,
)
