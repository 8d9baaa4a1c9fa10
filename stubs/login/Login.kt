// Stand-in for the native third-party sign-in service (Google sign-in). It is not available here: starting it
// reports a failure, and the sign-in page's own web sign-in is used instead.
package login

import android.app.Activity

enum class LoginWay { Google }

/** The sign-in ways and where their results go (set by ThirdPartyLoginEntriesInitializer). */
object LoginRegistry {
    var entries: Map<LoginWay, Class<*>> = emptyMap()
    var onFailed: (Activity, LoginWay, String?) -> Unit = { _, _, _ -> }
    var onSuccess: (Activity, LoginWay, String) -> Unit = { _, _, _ -> }
}

fun interface LoginProvider {
    fun start(activity: Activity)
}

object LoginProviderFactory {
    const val NOT_AVAILABLE = "Native sign-in is not available here; use the web sign-in."

    fun create(way: LoginWay, activity: Activity): LoginProvider? =
        if (way in LoginRegistry.entries) LoginProvider { LoginRegistry.onFailed(it, way, NOT_AVAILABLE) } else null
}
