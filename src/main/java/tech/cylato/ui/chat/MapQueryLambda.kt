/*
 * Suspend adapter that builds chat dialogues: invoke calls query, which passes params and then the
 * map to buildChatDialogues and returns its result.
 */
package tech.cylato.ui.chat

import app.chat.dialogue.ChatDialoguesParams
import dialogue.buildChatDialogues

internal class MapQueryLambda : suspend (Map<*, *>, ChatDialoguesParams) -> Any? {
    override suspend fun invoke(map: Map<*, *>, params: ChatDialoguesParams): Any? {
        return query(map, params)
    }

    suspend fun query(map: Map<*, *>, params: ChatDialoguesParams): Any? {
        return buildChatDialogues(params, map)
    }
}
