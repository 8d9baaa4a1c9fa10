/*
 * Converts a regenerable AI function call into the chat action that carries it.
 */
package chat.action

import tech.cylato.api.aigc.AddTopicsToNode
import tech.cylato.api.aigc.ClearChatHistory
import tech.cylato.api.aigc.Regenerable
import tech.cylato.api.aigc.RegenerateMindmap

fun Regenerable.toAction(): FunctionAction {
    // There is no else branch, so this when compiles only while it covers every subtype of
    // Regenerable.
    return when (this) {
        is AddTopicsToNode -> ChatAction.AddFunctionToSelectedTopic(this)
        is ClearChatHistory -> ChatAction.ClearChat
        is RegenerateMindmap -> ChatAction.RegenerateMap(this)
    }
}
