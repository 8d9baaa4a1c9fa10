package tech.cylato.ui.login2

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import app.common.ResourceIds
import app.network.ApiClientFactory
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.Preference
import network.CouponSheetModels
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.TestServer
import tech.cylato.MapifyConfig
import tech.cylato.api.account.AccountService
import tech.cylato.api.requester.HistoryFileRepository
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.HistoryApi
import tech.cylato.ui.credits.CreditRepository

/** Web sign-in: the code the page hands over signs in through the server; sign-out clears the account. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private var refreshed = 0
    private val credits = object : CreditRepository {
        override suspend fun fetchCredits(): Any? = null
        override fun refresh() { refreshed++ }
        override fun clear() {}
    }
    private lateinit var account: tech.cylato.ui.login.LoginViewModel
    private lateinit var vm: LoginViewModel

    @Before
    fun setUp() {
        // The steps of the app's Initializer that sign-in reads (its log setup needs a device).
        AppContext.context = ApplicationProvider.getApplicationContext()
        AppContext.setLocalizedContext(AppContext.context)
        Preference.init(AppContext.context)
        AnalyticsEvent.initialize(AppContext.context)
        TestServer.start()
        CouponSheetModels.cookieStore().clear()
        startKoin { modules(module { single<CreditRepository> { credits } }) }
        account = tech.cylato.ui.login.LoginViewModel(skipRegister = true)
        vm = LoginViewModel(
            AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit),
            HistoryFileRepository(ApiClientFactory.create(HistoryApi::class.java) as HistoryApi),
            credits, account, false,
        )
    }

    @After
    fun tearDown() = stopKoin()

    private fun await(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun authCookie() = CouponSheetModels.cookieStore().loadForRequest(MapifyConfig.baseUrl.toHttpUrl()).any { it.name == "cylato-auth" }

    @Test
    fun codeSignsIn_signOutClearsAccountAndCookie() {
        vm.loginWithCode(TestServer.code("ann@example.org"))
        await("sign-in") { vm.isLoginFailed && account.hasAccount() && account.getNickname() == "ann" }
        assertTrue(authCookie())
        assertEquals(1, refreshed)

        account.clearSession()
        await("sign-out") { !account.hasAccount() }
        assertFalse(authCookie())
    }

    @Test
    fun wrongOrMissingCodeShowsTheLoginFailedMessage() {
        vm.loginWithCode("undefined")
        assertEquals(AppContext.context.getString(ResourceIds.loginFailedMessage), ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        vm.loginWithCode("0" + TestServer.code("bob@example.org"))
        await("refusal") { !vm.hasJob() && ShadowToast.shownToastCount() > 0 }
        assertEquals(AppContext.context.getString(ResourceIds.loginFailedMessage), ShadowToast.getTextOfLatestToast())
        assertFalse(vm.isLoginFailed || account.hasAccount() || authCookie())
    }
}
