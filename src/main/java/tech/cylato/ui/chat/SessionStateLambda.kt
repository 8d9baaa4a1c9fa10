package tech.cylato.ui.chat

import app.chat.model.ModelSuggestion
import tech.cylato.api.aigc.Resource

/**
 * Builds a new suggestion through copy that carries the given resource in place of its current
 * one.
 */
private class SessionStateLambda {
    suspend fun invokeWith(suggestion: ModelSuggestion, resource: Resource<*>): ModelSuggestion {
        return suggestion.copy(resource = resource)
    }
}
