// Stand-in for the product-analytics service (its SDK needs an account token): takes events, sends nothing.
package com.mixpanel.android.mpmetrics

import android.content.Context

class MixpanelAPI private constructor() {
    val people = People()

    fun setEnableLogging(enabled: Boolean) = Unit

    fun identify(distinctId: String) = Unit

    fun track(eventName: String) = Unit

    fun trackMap(eventName: String, properties: Map<String, Any>) = Unit

    class People {
        fun set(property: String, value: Any) = Unit
    }

    companion object {
        private val instance = MixpanelAPI()

        @JvmStatic
        fun getInstance(context: Context, token: String, trackAutomaticEvents: Boolean) = instance
    }
}
