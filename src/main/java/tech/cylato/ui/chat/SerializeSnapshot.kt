/*
 * Suspend function value that builds a chat log from the dialogue params and the map, then returns
 * its serialized string.
 */
package tech.cylato.ui.chat

import chatlog.toChatLog
import app.chat.dialogue.ChatDialoguesParams

internal class SerializeSnapshot : suspend (Map<String, Any?>, ChatDialoguesParams) -> String {
    override suspend fun invoke(map: Map<String, Any?>, params: ChatDialoguesParams): String {
        return toChatLog(params, map).serialize()
    }
}
