/*
 * Suspend function value returning the brainstorm message produced by withResource with the given
 * resource, leaving merging to the model.
 */
package tech.cylato.ui.chat

import app.chat.model.ModelBrainStorm
import tech.cylato.api.aigc.Resource

internal class UpdateMessage : suspend (ModelBrainStorm, Resource<*>) -> ModelBrainStorm {
    override suspend fun invoke(message: ModelBrainStorm, resource: Resource<*>): ModelBrainStorm {
        return message.withResource(resource = resource)
    }
}
