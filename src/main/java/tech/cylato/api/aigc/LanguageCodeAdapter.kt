/*
 * Converts a LanguageCode to and from its JSON code string through toCode and fromCode, writing
 * JSON null for a null value. On read, a null token is consumed before null is returned. An
 * unrecognized code string also yields null rather than throwing.
 */
package tech.cylato.api.aigc

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Custom TypeAdapter for LanguageCode enum to handle JSON serialization/deserialization
 */
class LanguageCodeAdapter : TypeAdapter<LanguageCode>() {
    override fun write(out: JsonWriter, language: LanguageCode?) {
        if (language == null) {
            out.nullValue()
        } else {
            out.value(language.toCode())
        }
    }

    override fun read(reader: JsonReader): LanguageCode? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            val code = reader.nextString()
            code.fromCode()
        }
    }
}
