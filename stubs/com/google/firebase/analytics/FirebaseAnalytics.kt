// Stand-in for the analytics cloud service (no cloud project here): takes events and user properties, sends nothing.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    /**
     * The event and its params are dropped here, unlike Firebase Analytics, which logs the event
     * for upload.
     */
    fun logEvent(name: String, params: Bundle?) = Unit

    fun setUserId(id: String?) = Unit

    fun setUserProperty(name: String, value: String?) = Unit

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class ParametersBuilder {
    val bundle = Bundle()

    fun param(key: String, value: String) = bundle.putString(key, value)

    fun param(key: String, value: Long) = bundle.putLong(key, value)

    fun param(key: String, value: Double) = bundle.putDouble(key, value)
}

fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) =
    logEvent(name, ParametersBuilder().apply(block).bundle)
