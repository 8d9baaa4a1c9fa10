package app.scope

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.describeIdentity
import app.util.toClassInfo
import koinsupport.KoinAccess
import org.koin.android.scope.AndroidScopeComponent
import scoping.ActionScope
import scoping.ScopeCallback

/**
 * The scope is looked up or created on first access, not when the delegate is declared.
 */
fun ComponentActivity.lazyActivityScope() = lazy { activityScope() }

private fun ComponentActivity.activityScope(): ActionScope {
    return getActivityScope()
}

// Reuses the activity's existing scope, otherwise creates one bound to its lifecycle.
fun ComponentActivity.getActivityScope(): ActionScope {
    if (this is AndroidScopeComponent) {
        val id = describeIdentity()
        val scopeDef = KoinAccess.getKoin(this)
        // A scope already registered under this identity is returned, so repeated calls share one
        // scope.
        scopeDef.findScope(id)?.let { return it }
        return createScope(this)
    } else {
        // Activities that do not implement AndroidScopeComponent fail with IllegalStateException.
        error("Activity should implement AndroidScopeComponent")
    }
}

fun ComponentCallbacks.createScope(owner: LifecycleOwner): ActionScope {
    val id = describeIdentity()
    val scopeDef = KoinAccess.getKoin(this)
    val scope = scopeDef.newScope(id, toClassInfo(), this)
    scope.registerCallback(object : ScopeCallback {
        override fun onClose(scope: ActionScope) {
            (owner as AndroidScopeComponent).g()
        }
    })

    // The scope is closed when the lifecycle observer's G callback fires for the owner.
    owner.bindScopeToLifecycle(scope)
    return scope
}

fun LifecycleOwner.bindScopeToLifecycle(scope: ActionScope) {
    lifecycle.c(object: DefaultLifecycleObserver {
        override fun G(owner: LifecycleOwner) {
            super.G(owner)
            scope.close()
        }
    })
}
