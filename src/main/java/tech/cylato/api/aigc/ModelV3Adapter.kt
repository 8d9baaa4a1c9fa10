/*
 * Gson adapter that stores ModelV3 as its wire string, such as v3-instant, and reads and writes
 * JSON null as null.
 */
package tech.cylato.api.aigc

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ModelV3Adapter : TypeAdapter<ModelV3?>() {
    override fun read(reader: JsonReader): ModelV3? {
        return when (reader.peek()) {
            // An unrecognized model name reads as null instead of throwing.
            JsonToken.NULL -> null.also { reader.nextNull() }
            else -> reader.nextString().parseModel()
        }
    }

    override fun write(
        writer: JsonWriter,
        v: ModelV3?,
    ) {
        v?.let {
            writer.value(it.toWireName())
        } ?: writer.nullValue()
    }
}
