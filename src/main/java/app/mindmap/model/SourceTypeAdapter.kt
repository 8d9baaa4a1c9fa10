/*
 * Gson adapter that writes SourceType as the name from SourceTypes.toSourceName and reads it back
 * with fromSourceName. JSON null maps to null both ways. When registered, this naming replaces the
 * enum's @SerializedName names for that Gson instance.
 */
package app.mindmap.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class SourceTypeAdapter : TypeAdapter<SourceType?>() {
    override fun write(out: JsonWriter, src: SourceType?) {
        if (src == null) {
            out.nullValue()
            return
        }

        out.value(SourceTypes.toSourceName(src))
    }

    override fun read(`in`: JsonReader): SourceType? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // Matching is case-sensitive, so an enum constant name such as "ResearchPaper" or any
        // unknown string reads as null.
        return SourceTypes.fromSourceName(`in`.nextString())
    }
}
