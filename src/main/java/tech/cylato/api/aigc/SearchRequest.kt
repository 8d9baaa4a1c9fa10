/*
 * Bundles a search query with the Model it is sent with.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class SearchRequest(
    val query: String,
    val model: Model
)
