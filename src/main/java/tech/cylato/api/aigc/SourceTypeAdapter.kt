/*
 * A Gson adapter that converts SourceType to and from its wire name through the mapper functions.
 */
package tech.cylato.api.aigc

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class SourceTypeAdapter : TypeAdapter<SourceType>() {
    override fun read(reader: JsonReader): SourceType? {
        // A JSON null token must be consumed, or the reader stalls on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val wire = reader.nextString()
        // Any unrecognised string becomes null rather than an error.
        return wire.fromWireName()
    }

    override fun write(out: JsonWriter, value: SourceType?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.value(value.toWireName())
        }
    }
}
