/*
 * Turns one JSON object that has key, type and property fields into a typed JS property for Gson.
 * When property is absent or JSON null, it returns a disabled placeholder for that key instead.
 */
package tech.cylato.fromsnowdance.property

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import net.fenbevo.donut.common.utils.Logging

internal class PropertyDeserializer : JsonDeserializer<JsProperty<*>>, Logging {
    private val gson = Gson()

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): JsProperty<*> {
        // Anything other than a JSON object, or an object missing key or type, stops with an error
        // naming the offending JSON.
        if (json !is JsonObject) error("invalid json $json")
        val key = json.get("key")?.asString ?: error("key missing in $json")
        val type = json.get("type")?.asString ?: error("type missing in $json")
        val property = json.get("property")
        if (property != null && !property.isJsonNull) {
            val obj = property.asJsonObject
            val value = obj.get("value")
            // A missing values array becomes an empty list, and a missing mutable flag becomes
            // false.
            val values = obj.get("values")?.asJsonArray ?: JsonArray(0)
            val possibleValues = obj.get("possibleValues")?.asJsonArray
            val mutable = obj.get("mutable")?.asBoolean ?: false
            // The type string selects the class. For example,
            // {"key":"k","type":"number","property":{"value":3,"values":[3,4]}} yields
            // JsNumberProperty("k", 3, [3, 4], false). possibleValues is read only for strings,
            // and any other type throws.
            return when (type) {
                "boolean" -> JsBooleanProperty(key, value.asBoolean, values.map { it.asBoolean }, mutable)
                "number" -> JsNumberProperty(key, value.asNumber.toInt(), values.map { it.asNumber.toInt() }, mutable)
                "string" -> JsStringProperty(key, value.asString, values.map { it.asString }, possibleValues?.map { it.asString }, mutable)
                else -> throw AbstractMethodError("not support property type '$type': $obj")
            }
        }
        // Any key is reached here when the property field is absent or null.
        return DisabledProperty(key)
    }

    private fun <T> asNullOr(jsonElement: JsonElement, convert: (JsonElement) -> T): T? =
        if (jsonElement.isJsonNull) null else convert(jsonElement)

    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> asObject(jsonElement: JsonElement): T {
        return this.gson.fromJson(jsonElement, T::class.java)
    }
}
