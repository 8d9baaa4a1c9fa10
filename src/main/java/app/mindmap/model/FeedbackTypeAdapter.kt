/*
 * Converts FeedbackType values to and from their JSON string keys for Gson. It delegates the key
 * mapping to FeedbackTypes and passes JSON null through as null in both directions.
 */
package app.mindmap.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FeedbackTypeAdapter : TypeAdapter<FeedbackType>() {

    override fun write(out: JsonWriter, value: FeedbackType?) {
        if (value == null) out.nullValue()
        else out.value(FeedbackTypes.toKey(value))
    }

    override fun read(`in`: JsonReader): FeedbackType? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // A key that FeedbackTypes.fromKey does not know reads as null rather than throwing.
        val text = `in`.nextString()
        return FeedbackTypes.fromKey(text)
    }
}
