/*
 * Models history edits as actions whose apply returns a new id-keyed entity map and leaves the
 * given map untouched.
 */
package app.chat.model

import interactionlog.logForChange
import net.fenbevo.donut.common.utils.Logging

sealed interface HistoryAction {
    fun apply(input: Map<String, Entity>): Map<String, Entity>

    data class UpdateState(val interaction: Entity) : HistoryAction, Logging {
        override fun apply(input: Map<String, Entity>): Map<String, Entity> {
            val mutableInput = input.toMutableMap()
            // The old entry is read before overwriting so the log can show what changed; a missing
            // id simply adds the entity.
            val oldItem = mutableInput[interaction.id.id]
            mutableInput[interaction.id.id] = interaction
            logger.info(logForChange(oldItem, interaction))
            return mutableInput
        }
    }

    data class DeleteInteraction(val id: String) : HistoryAction {
        override fun apply(input: Map<String, Entity>): Map<String, Entity> {
            val mutableInput = input.toMutableMap()
            mutableInput.remove(id)
            return mutableInput
        }
    }

    data object ClearHistory : HistoryAction {
        override fun apply(input: Map<String, Entity>): Map<String, Entity> {
            // Clearing leaves one fresh ExternalInteraction, keyed by its own id.
            val e = ExternalInteraction()
            return mapOf(e.id.id to e)
        }
    }
}
