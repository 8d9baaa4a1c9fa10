// Stand-in for the app's third analytics back end (a cloud service not reachable here): takes events, sends nothing.
package analytics

import android.content.Context

object AnalyticsCore {
    fun initialize(context: Context) = Unit

    fun registerGlobalProperties(properties: GlobalProperties) = Unit

    fun identifyUser(userId: String) = Unit

    fun recordEvent(event: Event) = Unit

    fun recordEventByName(name: String) = Unit
}

class Event(val name: String, val properties: Map<String, Any>)

class EventBuilder private constructor() {
    private val properties = mutableMapOf<String, Any>()
    private var name = ""

    fun putString(key: String, value: String) = apply { properties[key] = value }

    fun putLong(key: String, value: Long) = apply { properties[key] = value }

    fun putDouble(key: String, value: Double) = apply { properties[key] = value }

    fun name(name: String) = apply { this.name = name }

    fun build() = Event(name, properties.toMap())

    companion object {
        fun newBuilder() = EventBuilder()
    }
}

class GlobalProperties(val properties: Map<String, String>) {
    class Builder {
        private val properties = mutableMapOf<String, String>()

        fun add(key: String, value: String) = apply { properties[key] = value }

        fun build() = GlobalProperties(properties.toMap())
    }

    companion object {
        fun builder() = Builder()
    }
}
