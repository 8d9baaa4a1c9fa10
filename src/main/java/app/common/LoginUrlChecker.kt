package app.common

import android.net.Uri

/** Whether a URL is the server's sign-in page (any region path). */
object LoginUrlChecker {
    fun isLoginUrl(uri: Uri): Boolean {
        val base = Uri.parse(Domains.baseUrl)
        return uri.scheme == base.scheme && uri.authority == base.authority &&
            Regex("/((cn|tc)/)?signin/?").matches(uri.path ?: "")
    }
}
