// Stand-in for the crash-reporting cloud service (no cloud project here): keeps the switch, logs and keys on the device, sends nothing.
package com.google.firebase.crashlytics

import com.google.firebase.Firebase

class FirebaseCrashlytics private constructor() {
    var isCrashlyticsCollectionEnabled = false
        private set
    val logs = mutableListOf<String>()
    val keys = mutableMapOf<String, String>()
    val exceptions = mutableListOf<Throwable>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCrashlyticsCollectionEnabled = enabled
    }

    fun log(message: String) {
        logs += message
    }

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    /**
     * The throwable is only kept in this in-memory list, unlike Crashlytics, which records it as a
     * non-fatal report for upload.
     */
    fun recordException(throwable: Throwable) {
        exceptions += throwable
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}

val Firebase.crashlytics: FirebaseCrashlytics get() = FirebaseCrashlytics.getInstance()

class KeyValueBuilder(private val crashlytics: FirebaseCrashlytics) {
    fun key(key: String, value: String) = crashlytics.setCustomKey(key, value)
}

fun FirebaseCrashlytics.setCustomKeys(init: KeyValueBuilder.() -> Unit) = KeyValueBuilder(this).init()
