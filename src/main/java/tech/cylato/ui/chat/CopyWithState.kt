/*
 * Suspend function value returning document.copy with its state set to the given resource, other
 * properties untouched.
 */
package tech.cylato.ui.chat

import chatmodel.ModelDocument
import tech.cylato.api.aigc.Resource

internal class CopyWithState : suspend (ModelDocument, Resource<*>) -> ModelDocument {
    override suspend fun invoke(document: ModelDocument, resource: Resource<*>): ModelDocument {
        return document.copy(state = resource)
    }
}
