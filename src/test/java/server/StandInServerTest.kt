/*
 * Drives StandInServer over plain OkHttp. A quota request before sign-in is refused, and a wrong
 * code is rejected while the code shown on the sign-in page is accepted. After that, the auth
 * cookie lets the account summarize a local HTML page against its credits. A second HttpServer
 * serves that page, and both servers start before each test and stop after it.
 */
package server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.net.InetSocketAddress

class StandInServerTest {
    private lateinit var server: StandInServer
    /**
     * Port 0 lets the system pick a free port, so the page link is built from page.address.port
     * when the test runs.
     */
    private val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Keeps every cookie it is given and sends all of them on every request. This is how the auth
     * cookie set at verify rides on the later summary and quota calls.
     */
    private val jar = object : CookieJar {
        val cookies = mutableListOf<Cookie>()
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { this.cookies += cookies }
        override fun loadForRequest(url: HttpUrl) = cookies
    }
    private val client = OkHttpClient.Builder().cookieJar(jar).build()

    @Before
    fun start() {
        server = StandInServer().start()
        page.createContext("/page") {
            val html = "<html><head><title>Bees</title></head><body><h2>Hives</h2><p>Bees live in hives. A hive holds wax combs.</p>" +
                "<h2>Honey</h2><p>Bees make honey from nectar.</p></body></html>"
            it.sendResponseHeaders(200, html.length.toLong()); it.responseBody.use { o -> o.write(html.toByteArray()) }
        }
        page.start()
    }

    @After
    fun stop() { server.stop(); page.stop(0) }

    /**
     * Posts the JSON when it is given, otherwise sends a GET, and returns the status code with the
     * body text.
     */
    private fun call(path: String, json: String? = null): Pair<Int, String> {
        val req = Request.Builder().url(server.baseUrl + path)
        json?.let { req.post(it.toRequestBody("application/json".toMediaType())) }
        return client.newCall(req.build()).execute().use { it.code to it.body!!.string() }
    }

    private fun data(path: String, json: String? = null): JsonObject = JsonParser.parseString(call(path, json).second).asJsonObject

    @Test
    fun signInThenSummarizeAPageUsesFreeCredits() {
        assertEquals(401, call("api/aigc/quota-usage", "{}").first)
        val code = Regex("id=code>(\\d+)<").find(call("signin?email=a@b.c").second)!!.groupValues[1]
        // Prefixing x to the real code turns it into a wrong code, which must be answered with
        // BAD_CODE.
        val wrong = data("api/account/auth-code/verify", "{\"code\":\"x$code\"}")
        assertEquals(StandInServer.BAD_CODE, wrong["errorCode"].asInt)
        assertTrue(data("api/account/auth-code/verify", "{\"code\":\"$code\"}")["success"].asBoolean)
        assertTrue(jar.cookies.any { it.name == "cylato-auth" && it.value.isNotEmpty() })

        val link = "http://127.0.0.1:${page.address.port}/page"
        val form = "link=" + java.net.URLEncoder.encode(link, "UTF-8")
        val outline = client.newCall(Request.Builder().url(server.baseUrl + "api/aigc/summarize-v2")
            .post(form.toRequestBody("application/x-www-form-urlencoded".toMediaType())).build()).execute().body!!.string()
        // The page title becomes the # heading, each h2 becomes a ## heading and each sentence of
        // its paragraph becomes a bullet. Trailing newlines are cut to one before comparing.
        assertEquals("# Bees\n## Hives\n- Bees live in hives.\n- A hive holds wax combs.\n## Honey\n- Bees make honey from nectar.\n", outline.trimEnd('\n') + "\n")

        val quota = data("api/aigc/quota-usage", "{}")["data"].asJsonObject
        assertEquals("trail", quota["privilegeModel"].asString)
        // One summary has used 1 from the wallet, and FREE_CREDITS is still reported as available.
        assertEquals(1f, quota["walletUsed"].asFloat)
        assertEquals(StandInServer.FREE_CREDITS, quota["walletAvailable"].asInt)
    }
}
