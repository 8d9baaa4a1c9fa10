/*
 * Runs PricingViewModel and the pricing screens under Robolectric with no billing store available,
 * so purchases and restores end in toasts and store events are pushed by hand through
 * PayResultHub. Before each test, Koin starts with three things: a LoginActions whose hasAccount
 * follows signedIn, a CreditRepository that counts fetches and returns a settable QuotaUsage, and
 * the account service. Koin is stopped after each test. Some tests build the view model directly,
 * while others get it from Koin inside composition. In both cases the credits object shows how
 * often the view model asks the account again after a purchase.
 */
package tech.cylato.ui.chat.pricing

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.network.ApiClientFactory
import launcher.Host
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.payment.MonthlySubscription
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.PayResultHub
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.PriceInfo
import net.fenbevo.donut.payment.ProductsResult
import net.fenbevo.donut.payment.QueryPurchaseSuccess
import net.fenbevo.donut.payment.YearlySubscription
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
import org.koin.androidx.compose.koinViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.signIn
import server.waitFor
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.PaymentType
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.api.aigc.QuotaUsage
import tech.cylato.api.aigc.Wallet
import tech.cylato.api.server.AccountApi
import tech.cylato.ui.BugReportViewModel
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.login.LoginActions
import java.time.Duration

/** The paywall on the real billing library (no store here) and the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * hasAccount reads this on every call, so a test can sign the user out after the object is
     * made.
     */
    private var signedIn = true
    private val account = object : LoginActions {
        override fun signOut() {}
        override fun getEmail() = "buyer@example.org"
        override fun isVerified() = true
        override fun getToken() = ""
        override fun hasAccount() = signedIn
    }

    /** The server's answer to a credits refresh after a purchase: still no subscription. */
    private val credits = object : CreditRepository {
        // Counts every fetchCredits call. usage.also returns usage as it is and increments the
        // counter afterwards.
        var fetches = 0
        // Null until a test sets it, so every fetch reports no subscription.
        var usage: QuotaUsage? = null
        override suspend fun fetchCredits(): Any? = usage.also { fetches++ }
        override fun refresh() {}
        override fun clear() {}
    }

    @Before
    fun setUp() {
        Host.prepareContext()
        signIn()
        // Koin has to be running before PricingScreen or PaymentDialogs resolve their view model;
        // PricingViewModel gets LoginActions and CreditRepository through get().
        startKoin {
            modules(module {
                single<LoginActions> { account }
                single<CreditRepository> { credits }
                single<AccountApi2> { AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit) }
                viewModel { PricingViewModel(get(), get()) }
                viewModel { BugReportViewModel() }
            })
        }
    }

    @After
    fun tearDown() {
        // Stopping Koin lets the next test's startKoin succeed, because Koin refuses to start a
        // second time while it is already running.
        stopKoin()
    }


    /**
     * Robolectric keeps the text of the latest toast, and tests poll it to know the billing answer
     * has come back.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * A monthly Pro product priced at 2.99 USD. The Any() fills a slot the tests never inspect.
     */
    private val pro = MonthlySubscription(Plan.Pro, "2.99", "$", "USD", Any(), "monthly")

    @Test
    fun paywallListsThePlansButTheStoreHasNoPrices() {
        compose.setContent { CylatoTheme { PricingScreen(onClose = {}) } }

        for (plan in listOf("Plus", "Pro", "Unlimited")) {
            compose.onNode(hasText(plan) and hasClickAction()).assertExists()
        }
        // With no store prices, the price is replaced by this label and Continue stays disabled.
        compose.onNodeWithText("Price unavailable").assertExists()
        compose.onNode(hasText("Continue") and hasClickAction()).assertIsNotEnabled()
    }

    @Test
    fun buyingWithTheStoreUnavailableEndsUnpaid() {
        val vm = PricingViewModel(account, credits)
        // Selecting a product starts a purchase. With billing unavailable, it ends in the toast
        // awaited below.
        vm.selectProduct(pro)

        waitFor("billing answer") { toast() == "Billing is unavailable." }
        assertFalse(vm.isVerified)
        assertEquals(PricingViewModel.PricingState.None, vm.pricingState)
        // Zero fetches shows that the failed purchase never asked the account for credits.
        assertEquals(0, credits.fetches)
    }

    @Test
    fun signedOutUserCannotBuy() {
        // Set before the view model is made; hasAccount reads it later in any case.
        signedIn = false
        val vm = PricingViewModel(account, credits)
        vm.restorePurchases()

        // Restore is refused with a toast and does not leave the view model in restore mode.
        waitFor("sign-in request") { toast() == "Please sign in first." }
        assertFalse(vm.isRestoreMode)
    }

    @Test
    fun couponIsVerifiedAtTheServerAgainstTheStoreOffers() {
        val vm = PricingViewModel(account, credits)
        // A yearly Pro offer that carries an offer id and a 10.00 discounted price.
        val offer = YearlySubscription("20.00", Plan.Pro, "1.67", "$", "USD", Any(), "annual", "coupon-annual50", PriceInfo("10.00", "$", "USD"))
        // Emitting the products through the hub ends the coupon loading state the test waits on.
        PayResultHub.emit(ProductsResult(listOf(pro, offer)))
        waitFor("offers") { !vm.isLoadingCoupon }

        vm.verifyCoupon("ANNUAL50")
        waitFor("coupon") { vm.couponState != null }
        // ANNUAL50 resolves to the offer whose id is coupon-annual50.
        assertEquals("coupon-annual50", (vm.couponState as CouponState.Verified).info.product.offerId)

        // Cleared first, so the null state checked below comes from the second code alone.
        vm.clearCoupon()
        vm.verifyCoupon("MONTHLY10")
        waitFor("coupon") { vm.isPending }
        // Only the annual offer was emitted, and the test expects MONTHLY10 to leave the view
        // model pending with no coupon state.
        assertEquals(null, vm.couponState)
    }

    @Test
    fun storePaidPurchaseWaitsForTheServerToConfirmThePlan() {
        val vm = PricingViewModel(account, credits)
        vm.selectProduct(pro)
        waitFor("billing answer") { toast() == "Billing is unavailable." }

        // Test code alone sets the purchase paid, as the store would report it.
        PayResultHub.emitPurchaseSuccess("mapify_pro", "token", "order", "{}", "subs")
        // Either flag shows the purchase event was taken up.
        waitFor("purchase result") { vm.isVerified || credits.fetches > 0 }
        // Advances the main looper three minutes in one step, so delayed credit re-checks run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        waitFor("confirmation") { vm.pricingState != PricingViewModel.PricingState.None }

        // usage is still null, so the account never shows the plan. The state stays Confirming,
        // and credits were fetched more than once.
        assertEquals(PricingViewModel.PricingState.Confirming, vm.pricingState)
        assertTrue(credits.fetches > 1)
    }
    @Test
    fun paidPurchaseConfirmedByTheAccountUnlocksThePlan() {
        lateinit var vm: PricingViewModel
        // The test and PaymentDialogs both get the view model from Koin inside the same
        // composition.
        compose.setContent { CylatoTheme { vm = koinViewModel(); PaymentDialogs() } }
        // runOnIdle makes the call on the UI thread once composition has settled.
        compose.runOnIdle { vm.selectProduct(pro) }
        waitFor("billing answer") { toast() == "Billing is unavailable." }

        // Test code alone sets the purchase paid and the account's answer to an active Pro subscription.
        val wallet = Wallet(null, Wallet.TYPE_SUBSCRIPTION, 2000, 2000f, null, PrivilegeModel.Pro, PaymentType.GooglePlayStore, null, "monthly")
        // Set before the purchase event, so the first fetch after it already sees an active Pro
        // wallet.
        credits.usage = QuotaUsage(0, 0, 0f, 2000, null, true, null, null, true, null, null, null, false, false, PrivilegeModel.Pro, null, listOf(wallet))
        PayResultHub.emitPurchaseSuccess("mapify_pro", "token", "order", "{}", "subs")
        waitFor("confirmation") { vm.pricingState == PricingViewModel.PricingState.Success }

        compose.onNodeWithText("Payment successful").assertExists()
        // The held plan is known now, so buying another level goes through the store's upgrade.
        assertEquals(OldSubscription(Plan.Pro, isYearly = false, isTrial = false), vm.couponInfo)
    }

    @Test
    fun freeTrialOfferIsExplainedBeforeItIsBought() {
        // A yearly Pro offer whose id marks a 3-day free trial; no discounted price is given.
        val trial = YearlySubscription("20.00", Plan.Pro, "1.67", "$", "USD", Any(), "annual", "3-day-free-trial")
        var bought: Any? = null
        compose.setContent {
            CylatoTheme {
                PricingPanel(
                    level = Plan.Pro, isAnnual = true, monthlyProducts = emptyList(), yearlyProducts = listOf(trial),
                    couponInfo = null, isLoadingCoupon = false, onLevelSelected = { _, _ -> }, onAddCoupon = {},
                    onProductClick = { bought = it }, onManage = {},
                )
            }
        }
        // With a trial product, Continue first opens an explanation instead of calling
        // onProductClick, so bought stays null.
        compose.onNode(hasText("Continue") and hasClickAction()).performClick()
        compose.onNodeWithText("Try Pro for free").assertExists()
        // The explanation mentions the plan's 2000 credits.
        compose.onNodeWithText("2000 credits", substring = true).assertExists()
        assertEquals(null, bought)

        compose.onNodeWithText("Start free trial").performClick()
        // Only Start free trial hands the product to onProductClick.
        assertEquals(trial, bought)
    }
}
