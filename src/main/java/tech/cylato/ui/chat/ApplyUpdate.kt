/*
 * Suspend function value that returns the chat produced by applying the given resource through
 * applyResource.
 */
package tech.cylato.ui.chat

import app.chat.model.ModelChat
import tech.cylato.api.aigc.Resource

internal class ApplyUpdate : suspend (ModelChat, Resource<*>) -> ModelChat {
    override suspend fun invoke(chat: ModelChat, resource: Resource<*>): ModelChat {
        return chat.applyResource(resource = resource)
    }
}
