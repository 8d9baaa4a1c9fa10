/*
 * Lets Gson read and write a task status as its string form through the status extension
 * functions. JSON null and unknown strings both read as null, and a null status is written as JSON
 * null.
 */
package tech.cylato.api.aigc

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class TaskStatusTypeAdapter : TypeAdapter<TaskStatus?>() {

    override fun read(reader: JsonReader): TaskStatus? {
        // The null token must be consumed with nextNull before returning, or the reader stays on
        // it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        
        val value = reader.nextString()
        return value.parseTaskStatus()
    }

    override fun write(out: JsonWriter, value: TaskStatus?) {
        if (value == null) {
            out.nullValue()
            return
        }
        
        out.value(value.toJsonValue())
    }
}
