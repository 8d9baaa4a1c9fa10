package app.chat.model

import tech.cylato.api.aigc.Resource

/**
 * Represents a suggestion interaction with a language model.
 * Implements various interfaces for UI and data handling.
 *
 * @property content The content/suggestion text
 * @property networkingState Current state of the network request
 * @property id Unique identifier for the interaction
 */
data class ModelSuggestion(
    val content: String?,
    override val networkingState: Resource? = null,
    override val id: InteractionId = InteractionId(),
) : Entity, Networked
