/*
 * Entity carrying only an interaction id, fresh by default.
 */
package app.chat.model

data class ExternalInteraction(
    override val id: InteractionId = InteractionId()
) : Entity
