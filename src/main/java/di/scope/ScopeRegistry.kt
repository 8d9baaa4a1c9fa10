/*
 * Holds a map of scopes keyed by any object. releaseFirst passes the first stored value, if any,
 * to CastCheck.check and then throws NullPointerException. An empty map returns quietly.
 */
package di.scope

import android.support.v4.media.session.CastCheck
import l8.Koin

class ScopeRegistry(private val _koin: Koin) {
    private val scopes = HashMap<Any?, Any?>()

    fun releaseFirst() {
        val iterator = scopes.values.iterator()
        if (iterator.hasNext()) {
            CastCheck.check(iterator.next())
            throw NullPointerException()
        }
    }
}
