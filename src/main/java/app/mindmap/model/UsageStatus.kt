package app.mindmap.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Credit state the server reports in quota usage: "normal", "warning-blocked-powerful" (few credits left, the
 * powerful model blocked) or "blocked-powerful" (none left).
 */
enum class UsageStatus {
    Normal,
    Warning_Blocked_Powerful,
    Blocked_Powerful;

    val wireName: String get() = name.lowercase().replace('_', '-')
}

class UsageStatusAdapter : TypeAdapter<UsageStatus?>() {
    override fun write(out: JsonWriter, value: UsageStatus?) {
        if (value == null) out.nullValue() else out.value(value.wireName)
    }

    override fun read(reader: JsonReader): UsageStatus? {
        if (reader.peek() == JsonToken.NULL) return null.also { reader.nextNull() }
        val text = reader.nextString()
        return UsageStatus.entries.firstOrNull { it.wireName == text }
    }
}
