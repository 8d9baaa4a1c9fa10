/*
 * Acts as a suspend state reducer: invoke delegates to update, which returns a copy of the
 * WebSearch2 with networkingState set to the given result.
 */
package tech.cylato.ui.chat

import app.chat.model.WebSearch2
import tech.cylato.api.aigc.Resource

internal class CopyMessageLambda : suspend (WebSearch2, Resource<*>) -> WebSearch2 {
    override suspend fun invoke(state: WebSearch2, result: Resource<*>): WebSearch2 {
        return update(state, result)
    }

    suspend fun update(state: WebSearch2, result: Resource<*>): WebSearch2 {
        return state.copy(networkingState = result)
    }
}
