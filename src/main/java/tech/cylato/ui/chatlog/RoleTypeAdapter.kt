/*
 * Converts Role values to and from JSON objects for Gson. Reading collects the four known fields
 * and skips any others. It then chooses the concrete class from type: "assistant" yields
 * Assistant.create(), and any other value yields a User. Writing emits all four fields.
 */
package tech.cylato.ui.chatlog

import androidx.annotation.Keep

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import roles.Assistant

@Keep
class RoleTypeAdapter : TypeAdapter<Role>() {

  override fun read(reader: JsonReader): Role {
    reader.beginObject()
    var type: String? = null
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    while (reader.hasNext()) {
      when (reader.nextName()) {
        "type" -> type = reader.nextString()
        "id" -> id = reader.nextString()
        "name" -> name = reader.nextString()
        "avatar" -> if (reader.peek() == JsonToken.NULL) {
          reader.nextNull()
        } else {
          avatar = reader.nextString()
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()

    // The assistant branch ignores the parsed id, name and avatar. If type is missing, the result
    // is User("user", "user", "user", avatar).
    return when (type) {
      "assistant" -> Assistant.create()
      else -> User(id = id ?: "user", name = name ?: "user", type = type ?: "user", avatar = avatar)
    }
  }

  override fun write(out: JsonWriter, value: Role) {
    out.beginObject()
    out.name("id").value(value.id)
    out.name("name").value(value.name)
    out.name("type").value(value.type)
    out.name("avatar").value(value.avatar)
    out.endObject()
  }
}
