/*
 * Converts PromptType to and from a dashed lower-case JSON string with a Gson adapter. wireName is
 * computed from the constant name, so renaming a constant changes both what is written and what is
 * read.
 */
package app.mindmap.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * The kind of map a prompt asks for; written as its lower-case name with dashes, e.g. "brain-storm-ideas".
 */
enum class PromptType {
    BRAIN_STORM_IDEAS,
    ANALYZE_TOPICS,
    CREATE_TIMELINES,
    DEVELOP_STRATEGIES,
    EXPLAIN_CONCEPTS,
    OUTLINE_STRUCTURES,
    PLAN_PROJECTS;

    val wireName: String get() = name.lowercase().replace('_', '-')
}

class PromptTypeAdapter : TypeAdapter<PromptType?>() {
    override fun write(out: JsonWriter, value: PromptType?) {
        if (value == null) out.nullValue() else out.value(value.wireName)
    }

    override fun read(reader: JsonReader): PromptType? {
        // The JSON null is consumed before returning, so the reader stays in step with the stream.
        if (reader.peek() == JsonToken.NULL) return null.also { reader.nextNull() }
        val text = reader.nextString()
        // An unknown string such as "brainstorm" matches no entry and reads as null rather than
        // failing.
        return PromptType.entries.firstOrNull { it.wireName == text }
    }
}
