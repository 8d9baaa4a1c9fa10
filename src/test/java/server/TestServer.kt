package server

import network.CouponSheetModels
import okhttp3.Request
import tech.cylato.MapifyConfig

/** One stand-in per test JVM; the app's base-URL setting points at it. */
object TestServer {
    val server: StandInServer by lazy { StandInServer().start().also { System.setProperty("app.baseUrl", it.baseUrl) } }

    fun start() = server

    /** A sign-in code for [email], read from the sign-in page as a user would. */
    fun code(email: String): String {
        val page = CouponSheetModels.defaultHttpClient().newCall(Request.Builder().url("${MapifyConfig.baseUrl}/signin?email=$email").build())
            .execute().use { it.body!!.string() }
        return Regex("id=code>(\\d+)<").find(page)!!.groupValues[1]
    }
}
