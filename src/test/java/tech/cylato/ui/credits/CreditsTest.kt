/*
 * Checks three things: QuotaViewModel against the account's quota answers, the CreditButton that
 * shows the remaining credits and opens the paywall, and the rule that blocks credit packs on the
 * free plan. setUp signs in and builds one AigcRepository, which the quota view model and the
 * tests' own searches share. It then starts Koin with that quota view model as the
 * CreditRepository, and tearDown stops Koin. Each fetchCredits call is followed by a wait until
 * CreditsManager holds the new usage, since the button and the purchase screen read it from there.
 */
package tech.cylato.ui.credits

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.network.ApiClientFactory
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import launcher.Host
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.PaywallLauncherImpl
import server.signIn
import server.waitFor
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.AIGCApi
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.QuotaUsage
import tech.cylato.api.aigc.Resource
import tech.cylato.api.server.AccountApi
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.chat.pricing.PricingViewModel
import tech.cylato.ui.login.LoginActions
import unnamed.CreditPurchaseScreen

/** Quota from the stand-in server, the credit button and the credit-pack plan check. */
@RunWith(RobolectricTestRunner::class)
class CreditsTest {
    @get:Rule
    val compose = createComposeRule()

    private val account = object : LoginActions {
        override fun signOut() {}
        override fun getEmail() = "reader@example.org"
        override fun isVerified() = true
        override fun getToken() = ""
        override fun hasAccount() = true
    }
    private lateinit var aigc: AigcRepository
    private lateinit var quota: QuotaViewModel

    @Before
    fun setUp() {
        val app = Host.prepareContext()
        signIn()
        aigc = AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi)
        // The same QuotaViewModel is also the CreditRepository in Koin, so the screens and the
        // tests read one quota.
        quota = QuotaViewModel(account, aigc)
        startKoin {
            modules(module {
                single<LoginActions> { account }
                single<CreditRepository> { quota }
                single<PaywallLauncher> { PaywallLauncherImpl() }
                single<AccountApi2> { AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit) }
                viewModel { PricingViewModel(get(), get()) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }


    /**
     * One web search that blocks until its flow completes; the last emission is the Resource
     * result.
     */
    private fun search() = runBlocking { aigc.webSearch("mind maps").last() }

    @Test
    fun creditButtonShowsTheServersQuotaAndOpensTheSubscriptions() {
        // fetchCredits returns the usage, and !! fails the test if none came back.
        val usage = runBlocking { quota.fetchCredits() }!!
        // Waits until CreditsManager stores that same usage, which the button reads.
        waitFor("stored quota") { CreditsManager.quotaUsage == usage }
        compose.setContent { CylatoTheme { CreditButton() } }
        // A fresh account shows 10.0 credits.
        compose.onNodeWithText("10.0").assertExists()

        assertTrue(search() is Resource.Success)
        runBlocking { quota.fetchCredits() }
        // After one search, walletUsed is 1, so the button reads 9.0 (10 − 1).
        waitFor("quota after use") { CreditsManager.walletUsed == 1f }
        compose.onNodeWithText("9.0").performClick()

        // Robolectric records the activity the click started on the application.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("tech.cylato.ui.chat.pricing.MapifyPaywallActivity", started.component!!.className)
        // The free plan is offered subscriptions, not credit packs.
        assertEquals(CreditsTab.SUBSCRIPTION, started.getSerializableExtra("type"))
        // The source extra is credit, which marks the credit button as the entry point.
        assertEquals("credit", started.getStringExtra("source"))
    }

    @Test
    fun usedUpCreditsAreRefusedAndReportedByTheQuota() {
        // Ten successful searches spend all ten credits, so the eleventh is refused.
        repeat(10) { assertTrue(search() is Resource.Success) }
        val refused = search()
        val usage = runBlocking { quota.fetchCredits() } as QuotaUsage

        assertTrue(refused is Resource.Failure)
        // Available minus used is zero, meaning nothing is left.
        assertEquals(0f, usage.walletAvailable - usage.walletUsed)
        // The account is still on the Trial privilege after spending.
        assertEquals(PrivilegeModel.Trial, usage.privilegeModel)
    }

    @Test
    fun creditPacksAreNotSoldOnTheFreePlan() {
        runBlocking { quota.fetchCredits() }
        waitFor("stored quota") { CreditsManager.quotaUsage != null }
        assertFalse(CreditsManager.isPaidPlan)
        // With no paid plan, purchase is blocked, and the screen below has to agree.
        assertTrue(CreditsManager.isPurchaseBlocked())

        compose.setContent { CylatoTheme { CreditPurchaseScreen(onClose = {}) } }
        // Purchase stays disabled on the credit-pack screen.
        compose.onNode(hasText("Purchase") and hasClickAction()).assertIsNotEnabled()
    }
}
