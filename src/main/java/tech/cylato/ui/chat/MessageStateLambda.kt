/*
 * Builds a new expand interaction through copy, with only its resource swapped for the given one.
 */
package tech.cylato.ui.chat

import app.chat.model.ExpandInteraction
import tech.cylato.api.aigc.Resource

private class MessageStateLambda {
    suspend fun invokeWith(interaction: ExpandInteraction, resource: Resource<*>): ExpandInteraction {
        return interaction.copy(resource = resource)
    }
}
