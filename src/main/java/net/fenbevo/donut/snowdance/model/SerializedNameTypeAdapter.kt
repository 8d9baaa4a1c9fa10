package net.fenbevo.donut.snowdance.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Gson adapter writing an enum as its page (wire) name and reading it back; unknown names read as null. */
open class SerializedNameTypeAdapter<E : Any>(
    private val toName: (E) -> String,
    private val fromName: (String) -> E?,
) : TypeAdapter<E>() {
    override fun write(out: JsonWriter, value: E?) {
        if (value == null) out.nullValue() else out.value(toName(value))
    }

    override fun read(reader: JsonReader): E? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return fromName(reader.nextString())
    }
}

class TopicInfoItemTypeTypeAdapter :
    SerializedNameTypeAdapter<TopicInfoItemType>({ it.serializedName }, { it.asTopicInfoItemType() })
