/*
 * Holds the raw JSON parameter of a property change and a shared Gson that routes JsProperty
 * values to PropertyDeserializer.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import adapters.EnumTypeAdapterFactory
import tech.cylato.fromsnowdance.property.JsProperty
import tech.cylato.fromsnowdance.property.PropertyDeserializer

class OnPropertyChanged(private val param: String): FromSnowdance {
    override fun invoke() {
    }

    @Keep
    private data class OnPropertyChangedEvent(
        val data: JsProperty<*>
    )

    companion object {
        /**
         * An anonymous TypeToken keeps the JsProperty<*> generic type that a plain class literal
         * would erase.
         */
        private val gsonWithTypeAdapter = GsonBuilder()
            .registerTypeAdapterFactory(EnumTypeAdapterFactory())
            .registerTypeAdapter(object : TypeToken<JsProperty<*>>() {}.type, PropertyDeserializer())
            .create()

    }
}
