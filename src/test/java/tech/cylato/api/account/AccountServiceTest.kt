/*
 * Exercises AccountService against the test server on the app's shared Retrofit clients. It covers
 * sign-in by code, user info, settings that read back as written, a coupon lookup, feedback, and
 * how calls fail when signed out. setUp clears the shared cookie store, so each test begins signed
 * out.
 */
package tech.cylato.api.account

import app.mindmap.model.FeedbackType
import app.network.ApiClientFactory
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import network.HttpClients
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import server.TestServer
import tech.cylato.api.aigc.ApiException
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.Resource
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.Settings

class AccountServiceTest {
    private lateinit var account: AccountClient

    @Before
    fun setUp() {
        TestServer.start()
        HttpClients.cookieStore().clear()
        account = AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit)
    }

    @Test
    fun signInByCodeThenSettingsAreKeptPerAccount() = runBlocking {
        val code = TestServer.code("reader@example.org")
        // Prefixing 0 makes the code wrong, and signIn answers false for it.
        assertFalse(account.signIn("0$code"))
        assertTrue(account.signIn(code))
        assertEquals("reader", account.fetchUserInfo().user.nickname)

        // last() runs the update flow to its end, so the settings are written before querySettings
        // reads them.
        account.updateSettings(ModelV3.Instant, enableWebAccess = true, complexity = Complexity.Detailed).last()
        val settings = (account.querySettings().last() as Resource.Success).data as Settings
        assertEquals(true, settings.enableWebAccess)
        assertEquals(Complexity.Detailed, settings.mindmapComplexity)

        assertEquals("monthly", account.getPlayCouponInfo("spring").data.offerDetails.basePlanId)
        assertTrue(account.sendFeedback("map-1", "Bees", FeedbackType.FUNCTION_ERROR, "It broke", null, null, null, LanguageCode.English, PrivilegeModel.Trial, "# Bees", null))
        // The description recorded by the server still carries its quotes, so they are trimmed
        // before comparing.
        assertEquals("It broke", TestServer.server.feedbacks.last()["description"]!!.trim('"'))
    }

    @Test
    fun signedOutCallsReadAsLoginExpired() = runBlocking {
        // The same signed-out state shows up in two ways. fetchUserInfo throws Retrofit's
        // HttpException with 401. querySettings instead ends its flow in a Resource.Failure
        // holding an ApiException with code 40100 and the message "login expired".
        assertEquals(401, (runCatching { account.fetchUserInfo() }.exceptionOrNull() as HttpException).code())
        val failure = (account.querySettings().last() as Resource.Failure).exception as ApiException
        assertEquals(40100, failure.errorCode)
        assertEquals("login expired", failure.message)
    }
}
