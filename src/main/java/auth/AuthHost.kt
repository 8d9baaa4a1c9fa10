package auth

/**
 * Written from its one caller (useractions.GoToSignIn): whatever can start the sign-in screen.
 */
interface AuthHost {
    val authManager: AuthManager
}

/** Starts sign-in; [source] names where it was asked for (GoToSignIn passes null). */
fun interface AuthManager {
    fun signIn(source: String?)
}
