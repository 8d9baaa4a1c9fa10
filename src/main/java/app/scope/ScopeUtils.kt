/*
 * Gives a ComponentActivity a Koin ActionScope that lives exactly as long as its lifecycle. A live
 * scope under the activity's scope id is reused; otherwise a new one is created. When that scope
 * closes, it calls the owner's onCloseScope. A lifecycle observer closes the scope on onDestroy.
 * lazyActivityScope delays the lookup until first access.
 */
package app.scope

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.android.ext.android.getKoin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.scope.ScopeCallback
import scopes.ActionScope

fun ComponentActivity.lazyActivityScope() = lazy { activityScope() }

private fun ComponentActivity.activityScope(): ActionScope {
    return getActivityScope()
}

// Reuses the activity's existing scope, otherwise creates one bound to its lifecycle.
fun ComponentActivity.getActivityScope(): ActionScope {
    if (this is AndroidScopeComponent) {
        val id = getScopeId()
        val koin = getKoin()
        koin.getScopeOrNull(id)?.let { return it }
        return createScope(this)
    } else {
        // error() throws IllegalStateException, so activities without AndroidScopeComponent fail
        // at first scope access.
        error("Activity should implement AndroidScopeComponent")
    }
}

fun ComponentCallbacks.createScope(owner: LifecycleOwner): ActionScope {
    val id = getScopeId()
    val koin = getKoin()
    // The callbacks object itself is passed as the scope's source.
    val scope = koin.createScope(id, getScopeName(), this)
    scope.registerCallback(object : ScopeCallback {
        // Fires on any close, including the one from the onDestroy observer; the cast requires
        // owner to implement AndroidScopeComponent.
        override fun onScopeClose(scope: ActionScope) {
            (owner as AndroidScopeComponent).onCloseScope()
        }
    })

    // The scope is closed when the lifecycle observer's onDestroy callback fires for the owner.
    owner.bindScopeToLifecycle(scope)
    return scope
}

fun LifecycleOwner.bindScopeToLifecycle(scope: ActionScope) {
    lifecycle.addObserver(object: DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            scope.close()
        }
    })
}
