/*
 * Turns a map of chat interactions into a time-ordered list of model messages, and gives
 * time-ordered lookups over the same map.
 */
package app.chat.model

import tech.cylato.api.aigc.Message
import tech.cylato.api.aigc.MessageProvider
import tech.cylato.api.aigc.Role
import tech.cylato.api.aigc.payloadOf

object InteractionHistory {
    fun toMessages(interactions: Map<InteractionId, Entity>): List<Message?> {
        // Each kept entity adds two entries: the user prompt if it is a Provider, and the
        // assistant reply if its networking payload is a MessageProvider. Either entry is null
        // when absent.
        return interactions.values.filter { message ->
            message is Provider || message is MessageProvider
        }.sortedWith(InteractionIdComparator()).flatMap { message ->
            val request = (message as? Provider)?.let { provider ->
                Message(
                    role = Role.USER,
                    content = provider.request.prompt
                )
            }
            val response = ((message as? Networked)?.networkingState?.payloadOf() as? MessageProvider)?.let { messageProvider ->
                Message(
                    role = Role.ASSISTANT,
                    content = messageProvider.message
                )
            }
            listOf(request, response)
        }
    }

    fun findLastMatching(interactions: Map<InteractionId, Entity>, predicate: (Entity) -> Boolean = { true }): Entity? {
        // Because the list is in ascending time order, findLast returns the newest match. It
        // returns null for an empty map.
        return sortedById(interactions).findLast(predicate)
    }
    fun sortedById(interactions: Map<InteractionId, Entity>) = interactions.values.sortedWith(InteractionIdOrder())
    /**
     * This keeps the map's iteration order and does not sort by time.
     */
    fun brainStormsOf(interactions: Map<InteractionId, Entity>) = interactions.values.filterIsInstance<ModelBrainStorm>()

    class InteractionIdOrder : Comparator<Entity> {
        override fun compare(a: Entity, b: Entity): Int {
            // Equal times compare as 0. The sort is stable, so tied entities keep their map order.
            return compareValues(a.id.time, b.id.time)
        }
    }
    class InteractionIdComparator : Comparator<Entity> {
        override fun compare(a: Entity, b: Entity): Int {
            return compareValues(a.id.time, b.id.time)
        }
    }
}
