/*
 * Builds the request body for the chat endpoint. A shared Gson instance turns the chat history and
 * the mindmap into JSON strings, so they travel as text fields inside the body. The private
 * constructor leaves create as the only way to build a ChatBody.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class ChatBody private constructor(
    val messages: String,
    val mindmap: String,
    val selectedTopicId: String?,
    val call: FunctionCall? = null,
    val availableFunctions: List<FunctionCall>? = null
) {
    companion object {
        val gson = Gson()
        fun create(
            messages: List<ChatMessage>,
            mindmap: Topic,
            selectedTopicId: String?,
            call: FunctionCall?,
            disableFunctions: Boolean,
            functionCalling: Boolean,
        ): ChatBody {
            val chatHistory = gson.toJson(messages)
            val mindmapContext = gson.toJson(mindmap)
            // Without function calling, offer every function except web search, or none when disabled
            val availableFunctions: List<FunctionCall>? =
                (if (functionCalling) emptyList<FunctionCall>() else null)
                    ?: FunctionCall.entries.toMutableList().apply {
                        remove(FunctionCall.WEB_SEARCH_IF_USER_ASKED)
                    }.takeUnless { disableFunctions }
            return ChatBody(
                messages = chatHistory,
                mindmap = mindmapContext,
                selectedTopicId = selectedTopicId,
                call = call,
                availableFunctions = availableFunctions
            )
        }
    }
}
