/*
 * Gson adapter that stores MindmapLayout as its hyphenated key from MindmapLayoutCodec. It writes
 * JSON null for a null layout and reads JSON null back as null.
 */
package app.mindmap.model

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import tech.cylato.api.model.MindmapLayout

class MindmapLayoutAdapter : TypeAdapter<MindmapLayout?>() {
    override fun write(out: JsonWriter, src: MindmapLayout?) {
        if (src == null) {
            out.nullValue()
            return
        }
        out.value(MindmapLayoutCodec.toKey(src))
    }

    override fun read(`in`: JsonReader): MindmapLayout? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        // A string that MindmapLayoutCodec.fromKey does not list reads as null, so an unknown
        // layout key does not fail parsing.
        return MindmapLayoutCodec.fromKey(`in`.nextString())
    }
}
