/*
 * Groups four optional settings; only mindmapComplexity has a default, so the other three must be
 * passed, even if null.
 */
package tech.cylato.api.server

import androidx.annotation.Keep
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.ModelV3

@Keep
data class Settings(
    val summarizeModel: ModelV3?,
    val enableWebAccess: Boolean?,
    val favoriteGenerations: List<String>?,
    val mindmapComplexity: Complexity? = null,
)
