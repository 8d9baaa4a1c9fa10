// Stand-in for the ad-attribution service (its SDK needs an account key): keeps its state on the device, sends nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    var isStarted = false
        private set
    var customerUserId: String? = null
        private set

    fun setDebugLog(enabled: Boolean) = Unit

    fun init(devKey: String, listener: Any?, context: Context) = this

    fun start(context: Context) {
        isStarted = true
    }

    fun setCustomerUserId(id: String?) {
        customerUserId = id
    }

    fun logEvent(context: Context, name: String, values: Map<String, Any>?) = Unit

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance() = instance
    }
}
