package net.fenbevo.donut.user.ui

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.CrashUtils
import net.fenbevo.donut.common.utils.Logging

class LoginWebBridge: Logging {
    private lateinit var scope: CoroutineScope
    private lateinit var gson: Gson


    @JavascriptInterface
    @Keep
    fun postMessage(message: String, options: String) {
        logger.debug("message received, options: $options")
        // Any failure here, such as non-JSON input, a missing "event" key or uninitialised scope
        // or gson, is reported with the message length instead of propagating to the JavaScript
        // caller.
        runCatching {
            val json = JsonParser.parseString(message).asJsonObject
            val event = json.get("event").asString
            when (event) {
                "signin_success" -> {
                    // A missing "data" key only logs a warning.
                    json.get("data")?.let {
                        gson.fromJson(it, SignSuccessPayload::class.java)
                        scope.launch {
                            // No sign-in handler is ever set on this bridge, so this always fails
                            throw NullPointerException()
                        }
                    } ?: logger.warn("no payload with type ${SignSuccessPayload::class.java}")
                }
                "weixin_signin" -> scope.launch {
                    // No sign-in handler is ever set on this bridge, so this always fails
                    throw NullPointerException()
                }
                else -> logger.warn("unknown event: $message")
            }
        }.onFailure {
            CrashUtils.recordException(it, "LoginWebBridge failed to parse javascript message") {
                key("message", "length=${message.length}")
            }
        }
    }
}
