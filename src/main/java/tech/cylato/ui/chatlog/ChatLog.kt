/*
 * Holds a chat log and serializes it to JSON, merging onto the raw JSON kept in origin when
 * present. serialize leaves origin out of the output, lets current fields overwrite the origin's
 * keys, and appends current messages to the origin's message array.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep
import com.google.gson.JsonObject
import chat.log.gson

@Keep
data class ChatLog(
    val id: String,
    val name: String?,
    val version: String? = "1.0.0",
    val messages: List<Message>?,
    val relatedFile: JsonObject?,
    val isMindMapReady: Boolean,
    val origin: String?,
) {
    companion object {

    }

    fun serialize(): String {
        val data = copy(
            origin = null,
        )

        val fullJson = gson.toJson(data)

        if (origin == null) {
            return fullJson
        }

        // Merge with origin chatlog JSON.
        val fullJsonObj = gson.fromJson(fullJson, JsonObject::class.java)

        // Unparseable origin text falls back to an empty object, so the result then holds only the
        // current fields.
        val originJsonObj = runCatching {
            gson.fromJson(origin, JsonObject::class.java)
        }.getOrNull() ?: JsonObject()

        for ((key, value) in fullJsonObj.entrySet()) {
            runCatching {
                // Append the new messages to the origin's messages.
                if (key == "messages" && value.isJsonArray) {
                    if (originJsonObj.has("messages") && originJsonObj.get("messages").isJsonArray) {
                        val newMessages = value.asJsonArray
                        val originMessages = originJsonObj.get("messages").asJsonArray
                        // Example: origin messages [a, b] plus current [c] give [a, b, c].
                        originMessages.addAll(newMessages)
                    } else {
                        originJsonObj.add(key, value)
                    }
                } else {
                    originJsonObj.add(key, value)
                }
            }.onFailure {
                // If a step throws, the current value replaces the origin's entry.
                originJsonObj.add(key, value)
            }
        }

        val mergedJson = gson.toJson(originJsonObj)

        return mergedJson
    }
}
