package network

/** Told when the server rejects the session. */
interface SessionListener {
    fun signOutOnAuthError()
}

/** The signed-in session: its listeners and the cookie store that holds the auth cookie. */
object SessionManager {
    private val listeners = Listeners()

    fun getListeners() = listeners

    fun getCookieStore(): CookieStore = HttpClients.cookieStore()

    class Listeners {
        private val list = java.util.concurrent.CopyOnWriteArrayList<SessionListener>()

        fun register(listener: SessionListener) {
            list.addIfAbsent(listener)
        }
    }
}
