/*
 * Gson adapter that reads and writes Complexity as its lowercase wire string and maps JSON null to
 * null in both directions.
 */
package tech.cylato.api.aigc

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ComplexityAdapter : TypeAdapter<Complexity?>() {
    override fun read(reader: JsonReader): Complexity? {
        return when (reader.peek()) {
            // nextNull consumes the null token so the reader can move on. Any other token is read
            // as a string, and an unknown name becomes null instead of an error.
            JsonToken.NULL -> null.also { reader.nextNull() }
            else -> reader.nextString().parseComplexity()
        }
    }

    override fun write(
        writer: JsonWriter,
        complexity: Complexity?,
    ) {
        complexity?.let {
            writer.value(it.toWireName())
        } ?: writer.nullValue()
    }
}
