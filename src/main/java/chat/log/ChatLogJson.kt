/*
 * Provides the shared Gson with the Role adapter registered, and reads chat logs with it.
 * parseChatLog keeps the exact raw text as origin. loadChatLog reads a mind map's log file and
 * returns null when the file is absent or cannot be parsed.
 */
package chat.log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader
import java.io.StringReader
import tech.cylato.ui.chatlog.ChatLog
import tech.cylato.ui.chatlog.Role
import tech.cylato.ui.chatlog.RoleTypeAdapter
import tech.cylato.ui.history.MindMap

val gson: Gson = GsonBuilder()
    .registerTypeAdapter(Role::class.java, RoleTypeAdapter())
    .create()

fun parseChatLog(json: String): ChatLog? {
    return JsonReader(StringReader(json)).run {
        // Lenient mode lets Gson accept JSON that is not strictly well-formed.
        isLenient = true
        // A null result from Gson stays null. Otherwise origin holds the unmodified input text.
        gson.fromJson<ChatLog>(this, ChatLog::class.java)?.copy(origin = json)
    }
}

fun MindMap.loadChatLog(): ChatLog? {
    // A map that never chatted has no log file.
    if (!chatlog.exists()) return null
    // This read serves only the error message. The file is read again for parsing, and a failure
    // in this read is not caught.
    val origin = chatlog.readText()
    // Parse failures are logged with the raw text and turned into null.
    return runCatching {
        parseChatLog(chatlog.readText())
    }.onFailure { e ->
        logger.error("loadChatLog: $origin", e)
    }.getOrNull()
}
