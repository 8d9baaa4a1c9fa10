package scopes

import actionparams.ActionParams
import org.koin.core.scope.Scope

/** The Koin scope (ConversationActivity's) that page handlers and user actions are built from. */
typealias ActionScope = Scope

object ScopeInstanceFactory {
    fun getOrCreate(scope: ActionScope, clazz: Class<*>, params: () -> ActionParams): Any =
        scope.get<Any>(clazz.kotlin, null, params)
}
