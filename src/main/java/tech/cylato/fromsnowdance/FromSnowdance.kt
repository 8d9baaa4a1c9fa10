/*
 * Turns named messages into commands: create looks up the class in this package named by the
 * message and gets its instance from the scope factory. Callers then run invoke or
 * invokeWithObject.
 */
package tech.cylato.fromsnowdance

import adapters.EnumTypeAdapterFactory
import androidx.annotation.Keep
import app.core.ApiTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import actionparams.parseActionParams
import scopes.ActionScope
import scopes.ScopeInstanceFactory

interface FromSnowdance {
    @Keep
    data class Message(val name: String, val param: String)

    fun invoke() {}

    /**
     * By default the token is ignored and invoke runs, so an implementation may override either
     * one.
     */
    fun invokeWithObject(token: String?) {
        invoke()
    }

    companion object {
        private const val PACKAGE = "tech.cylato.fromsnowdance"

        val gson: Gson =
            GsonBuilder().registerTypeAdapterFactory(EnumTypeAdapterFactory())
                .registerTypeAdapterFactory(ApiTypeAdapterFactory())
                .create()

        fun create(msg: Message, scope: ActionScope): FromSnowdance {
            // The message name is the simple name of a class in this package.
            val clazz = Class.forName("$PACKAGE.${msg.name}")
            return ScopeInstanceFactory.getOrCreate(scope, clazz) {
                msg.param.parseActionParams()
            } as FromSnowdance
        }
    }
}
