package server

import com.sun.net.httpserver.HttpServer
import network.HttpClients
import java.net.InetSocketAddress
import okhttp3.Request
import tech.cylato.MapifyConfig

/** One stand-in per test JVM; the app's base-URL setting points at it. */
object TestServer {
    val server: StandInServer by lazy { StandInServer().start().also { System.setProperty("app.baseUrl", it.baseUrl) } }

    private val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }

    fun start() = server

    /** A link on this machine serving [html]. */
    fun page(name: String, html: String): String {
        pages.createContext("/$name") { it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write(html.toByteArray()) } }
        return "http://127.0.0.1:${pages.address.port}/$name"
    }

    /** A sign-in code for [email], read from the sign-in page as a user would. */
    fun code(email: String): String {
        val page = HttpClients.defaultHttpClient().newCall(Request.Builder().url("${MapifyConfig.baseUrl}/signin?email=$email").build())
            .execute().use { it.body!!.string() }
        return Regex("id=code>(\\d+)<").find(page)!!.groupValues[1]
    }
}
