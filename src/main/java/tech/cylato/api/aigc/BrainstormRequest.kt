/*
 * Body for the brainstorm call; without a promptType it asks for brainstormed ideas, and language
 * stays unset.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import app.mindmap.model.PromptType

@Keep
data class BrainstormRequest(
    val content: String,
    val model: Model,
    val promptType: PromptType? = PromptType.BRAIN_STORM_IDEAS,
    val language: LanguageCode? = null,
)
