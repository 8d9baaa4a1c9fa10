package network

import okhttp3.Call
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The app's one OkHttp client pair (default, and "aigc" with long reads for streamed answers) sharing one cookie
 * jar, which holds the sign-in cookie.
 */
object HttpClients {
    private val cookies = CookieStore()
    private val default: OkHttpClient by lazy { OkHttpClient.Builder().cookieJar(cookies).build() }
    private val aigc: OkHttpClient by lazy { default.newBuilder().readTimeout(5, TimeUnit.MINUTES).build() }

    fun defaultHttpClient(): OkHttpClient = default

    fun aigcHttpClient(): OkHttpClient = aigc

    fun cookieStore(): CookieStore = cookies
}

/** The client of summary tasks: a task's markdown streams only once the server has made it, so it reads long. */
object HttpClientHolder {
    fun get(): OkHttpClient = HttpClients.aigcHttpClient()
}

object NetworkClient {
    fun callFactory(): Call.Factory = HttpClients.defaultHttpClient()
}

class CookieStore : CookieJar {
    private val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        this.cookies += cookies.filter { it.expiresAt > System.currentTimeMillis() }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        cookies.removeAll { it.expiresAt <= System.currentTimeMillis() }
        return cookies.filter { it.matches(url) }
    }

    @Synchronized
    fun clear() = cookies.clear()
}
