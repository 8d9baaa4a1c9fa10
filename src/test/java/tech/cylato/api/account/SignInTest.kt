package tech.cylato.api.account

import app.network.ApiClientFactory
import kotlinx.coroutines.runBlocking
import network.CouponSheetModels
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import server.TestServer
import tech.cylato.MapifyConfig
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.SignRequest

class SignInTest {
    @Before
    fun start() { TestServer.start(); CouponSheetModels.cookieStore().clear() }

    private val api by lazy { ApiClientFactory.create(AccountApi::class.java) as AccountApi }

    private fun status(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull().let { (it as HttpException).code() }

    @Test
    fun signInByCodeSetsTheAuthCookieOnTheSharedClient() = runBlocking {
        assertEquals(401, status { api.fetchUserInfo() })
        val code = TestServer.code("reader@example.org")
        assertEquals(400, status { api.signIn(SignRequest("0$code")) })
        assertTrue(api.signIn(SignRequest(code)).success)
        val cookie = CouponSheetModels.cookieStore().loadForRequest(MapifyConfig.baseUrl.toHttpUrl())
        assertTrue(cookie.any { it.name == "cylato-auth" && it.value.isNotEmpty() })
        val info = api.fetchUserInfo()
        assertEquals("reader", info.user.nickname)
        assertTrue(info.user.isNewUser)
    }
}
