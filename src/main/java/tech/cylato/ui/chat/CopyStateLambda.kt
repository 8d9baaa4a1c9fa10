/*
 * Works as a suspend reducer for MindmapTranslate: invoke passes both arguments to update, which
 * returns a copy with only instructionState set to the given result.
 */
package tech.cylato.ui.chat

import app.chat.model.MindmapTranslate
import tech.cylato.api.aigc.Resource

internal class CopyStateLambda : suspend (MindmapTranslate, Resource<*>) -> MindmapTranslate {
    override suspend fun invoke(state: MindmapTranslate, result: Resource<*>): MindmapTranslate {
        return update(state, result)
    }

    suspend fun update(state: MindmapTranslate, result: Resource<*>): MindmapTranslate {
        return state.copy(instructionState = result)
    }
}
