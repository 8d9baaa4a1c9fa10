/*
 * Ignores the scope and returns what ChatLogJson.loadChatLog yields for the view model's current
 * mindmap.
 */
package tech.cylato.ui.chat

import chat.log.ChatLogJson
import kotlinx.coroutines.CoroutineScope

internal class SnapshotLambda(
    private val viewModel: DialogueViewModel
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return ChatLogJson.loadChatLog(viewModel.mindmap)
    }
}
