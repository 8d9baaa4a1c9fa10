/*
 * Drives a pricing screen by holding Compose state for product lists, the chosen tier and billing
 * period, the user's current subscription, coupon entry and purchase confirmation. A billing
 * client is built from the pay way and attached at construction. All billing results reach a
 * single collector on PayResultHub's shared flow, started in init. selectProduct and
 * restorePurchases check the account, mark a purchase as in flight and call the billing client;
 * the collector then handles the matching result, tracks analytics and, on success, polls the
 * credit repository until an active Google Play subscription shows up. Coupon codes are checked
 * through the account API against the discounted subscriptions kept from the last product list.
 */
package tech.cylato.ui.chat.pricing

import app.analytics.AppsFlyerLogger
import androidx.activity.ComponentActivity
import android.content.Context
import tech.cylato.ui.PaywallLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.common.AppContext
import app.common.ResourceIds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.common.utils.showLongToast
import net.fenbevo.donut.common.utils.runScoped
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.BillingUnavailable
import net.fenbevo.donut.payment.InAppProduct
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.PayResultHub
import net.fenbevo.donut.payment.UpgradeFail
import net.fenbevo.donut.payment.QueryPurchaseErrorOwnedByOtherUser
import net.fenbevo.donut.payment.QuerySubscriptionPurchaseForUpgradeFail
import net.fenbevo.donut.payment.QueryPurchaseNotOwned
import net.fenbevo.donut.payment.QueryPurchaseError
import net.fenbevo.donut.payment.QueryPurchaseSuccessCn
import net.fenbevo.donut.payment.QueryPurchaseSuccess
import net.fenbevo.donut.payment.Plan
import net.fenbevo.donut.payment.ProductType
import net.fenbevo.donut.payment.ProductsResult
import net.fenbevo.donut.payment.Subscription
import net.fenbevo.donut.payment.YearlySubscription
import org.koin.core.context.GlobalContext
import tech.cylato.PayWay
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.aigc.findActiveSubscription
import tech.cylato.api.aigc.PaymentType
import tech.cylato.api.aigc.QuotaUsage
import tech.cylato.api.server.OfferDetails
import tech.cylato.api.server.PlayCouponInfo
import tech.cylato.ui.JobViewModel
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.PlanMapper
import tech.cylato.ui.login.LoginActions
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

class PricingViewModel(
    payingWay: PayWay,
    private val accountInfo: LoginActions,
    private val quotaUpdater: CreditRepository,
    private val accountRequester: AccountApi2,
) : JobViewModel() {
    /**
     * Email last passed to startBilling; validateAccount only calls setUserId when the current
     * email differs from it.
     */
    private var lastCode: String? = null
    /**
     * Set true just before a purchase or restore call. The result collector only does full
     * handling while it is true, and it resets it to false after handling one result.
     */
    private var isCouponValid = false
    /**
     * Set true when the billing service disconnects and never cleared in this class. While it is
     * true, selectProduct and restorePurchases show a toast and return without billing.
     */
    private var isYearlySelected = false
    /**
     * Product passed to the last purchase call. The result collector reads it for subscribe and
     * trial analytics, then clears it.
     */
    private var selectedProduct: BillableProduct? = null

    /**
     * Defaults to PayWay.GOOGLE and resolves AccountApi2 from the global Koin container, so Koin
     * must be started before this constructor runs.
     */
    constructor(accountInfo: LoginActions, quotaUpdater: CreditRepository) : this(
        PayWay.GOOGLE,
        accountInfo,
        quotaUpdater,
        GlobalContext.get().get(),
    )

    /**
     * loadSubscription sets Success or Confirming and resetCouponState returns to None; Failed is
     * not assigned in this class.
     */
    sealed interface PricingState {
        data object None : PricingState

        data object Confirming : PricingState

        data object Failed : PricingState

        data object Success : PricingState
    }

    /**
     * Created once per view model; onCleared calls stop on it.
     */
    private val billable = payingWay.createPay().also {
        it.attach(AppContext.context)
    }

    /**
     * Subscriptions without a discount phase, replaced by updateOffers on each product list.
     */
    var couponProducts by mutableStateOf(listOf<Subscription>())
        private set

    // Subscriptions that carry a discount phase, matched against verified coupons
    private var discountedSubscriptions = listOf<Subscription>()

    /**
     * Non-subscription products from the latest product list.
     */
    var purchasableProducts by mutableStateOf(listOf<InAppProduct>())
        private set

    // Outcome of confirming a completed purchase with the server
    var pricingState by mutableStateOf<PricingState>(PricingState.None)
        private set

    /**
     * Tier chosen on the screen, Pro by default; each change made through selectLevel is tracked.
     */
    var level by mutableStateOf(Plan.Pro)
        private set

    // Whether annual or not
    var isAnnual by mutableStateOf(true)
        private set

    /**
     * Publicly writable, unlike the other state fields; nothing in this class reads or writes it.
     */
    var isRestoring by mutableStateOf(false)

    // Subscription the user currently holds, if any
    var couponInfo by mutableStateOf<OldSubscription?>(null)
        private set

    /**
     * True until the first product list or billing-unavailable result arrives, after which
     * updateOffers sets it false.
     */
    var isLoadingCoupon by mutableStateOf(true)
        private set

    /**
     * Set true on a successful purchase result and back to false once loadSubscription finishes
     * polling, so it spans the verification window.
     */
    var isVerified by mutableStateOf(false)
        private set

    /**
     * True from restorePurchases until the next handled result; it decides whether results are
     * tracked as restore or purchase analytics.
     */
    var isRestoreMode by mutableStateOf(false)
        private set

    /**
     * Null when no coupon UI is shown, Input after the add-coupon click, and Verified after a
     * matched coupon.
     */
    var couponState by mutableStateOf<CouponState?>(null)
        private set

    /**
     * True only while verifyCoupon's request runs.
     */
    var isPurchasing by mutableStateOf(false)
        private set

    /**
     * Set when a coupon can't be verified or matched; cleared at the start of each verification
     * and by clearCoupon.
     */
    var isPending by mutableStateOf(false)
        private set

    /**
     * The collector lives as long as viewModelScope, so results that arrive before any purchase
     * still update products and show toasts.
     */
    init {
        viewModelScope.launch {
            PayResultHub.sharedFlow.collect {
                when (it) {
                    is ProductsResult -> {
                        updateOffers(it.products)
                    }

                    BillingUnavailable -> {
                        showLongToast(ResourceIds.billingUnavailable)
                        // An empty list clears every product list and ends the loading state.
                        updateOffers(emptyList())
                    }

                    PayResultHub.ServiceDisconnected -> {
                        showLongToast(ResourceIds.billingServiceDisconnected)
                        if (isRestoreMode) {
                            AnalyticsEvent.click_restore_purchase.track("restore_purchase_result" to "failure")
                        } else {
                            AnalyticsEvent.purchase_result.track(
                                "purchase_status" to "failure",
                                "failure_reason" to "ServiceDisconnected",
                            )
                        }
                        // From here on, every purchase and restore attempt from this view model is
                        // refused.
                        isYearlySelected = true
                        isRestoreMode = false
                    }

                    PayResultHub.Cancel -> {}
                    // Purchase results are only handled while a purchase or restore is in progress
                    else -> {
                        // With no purchase in flight, a result only triggers a credit refresh on
                        // success and is otherwise ignored.
                        if (!isCouponValid) {
                            if (it is QueryPurchaseSuccess) {
                                val creditRepository: CreditRepository by GlobalContext.get().inject()
                                creditRepository.refresh()
                            }
                            isRestoreMode = false
                            return@collect
                        }
                        when (it) {
                            is QueryPurchaseSuccess -> {
                                (selectedProduct as? Subscription)?.let { product ->
                                    AppsFlyerLogger.logSubscribe(product.totalPrice, product.priceCurrencyCode, it.sku)
                                }
                                // The collector suspends inside loadSubscription while it polls,
                                // so later results wait until polling ends.
                                clearCoupon()
                                isVerified = true
                                loadSubscription()
                            }
                            is QueryPurchaseSuccessCn -> {
                                clearCoupon()
                                isVerified = true
                                loadSubscription()
                            }
                            QueryPurchaseError -> {
                                showLongToast(ResourceIds.queryPurchaseError)
                            }

                            QueryPurchaseNotOwned -> showLongToast(ResourceIds.purchaseNotOwned)
                            QuerySubscriptionPurchaseForUpgradeFail -> showLongToast(ResourceIds.purchaseNotOwned)
                            QueryPurchaseErrorOwnedByOtherUser -> showLongToast(ResourceIds.purchaseOwnedByOtherUser)
                            UpgradeFail -> showLongToast(ResourceIds.upgradeFailed)
                            else -> {}
                        }

                        // Restore mode is read here before it is reset below.
                        val isRestore = isRestoreMode
                        val isSuccess = it is QueryPurchaseSuccess ||
                            it is QueryPurchaseSuccessCn
                        if (isRestore) {
                            AnalyticsEvent.click_restore_purchase.track(
                                "restore_purchase_result" to if (isSuccess) "success" else "failure",
                            )
                        } else {
                            if (isSuccess) {
                                AnalyticsEvent.purchase_result.track("purchase_status" to "success")
                                // A free-trial subscription also fires the trial-started event
                                // with the plan's property name.
                                if (selectedProduct is Subscription && (selectedProduct as Subscription).isFreeTrial()) {
                                    AnalyticsEvent.Trial_StartedDialogShow.track((selectedProduct as Subscription).level.eventPropertyName)
                                }
                            } else {
                                AnalyticsEvent.purchase_result.track(
                                    "purchase_status" to "failure",
                                    "failure_reason" to (it::class.simpleName ?: "unknown"),
                                )
                            }
                        }
                        // Resetting these ends the in-flight purchase, so a second result for the
                        // same purchase takes the early-return branch.
                        selectedProduct = null
                        isCouponValid = false
                        isRestoreMode = false
                    }
                }
            }
        }
    }

    /**
     * Requires a logged-in account with a non-blank email; otherwise shows the login toast and
     * returns false. The email is sent to the billing client as its user id only when it differs
     * from lastCode.
     */
    private fun validateAccount(): Boolean {
        val email = accountInfo.email
        if (!accountInfo.hasAccount() || email.isBlank()) {
            showLongToast(ResourceIds.loginRequired)
            return false
        }
        if (lastCode != email) {
            billable.setUserId(email)
        }
        return true
    }

    /**
     * Both base plan id and offer id must match; returns null when the coupon's offer is not among
     * the discounted subscriptions.
     */
    private fun findMatchingOffer(offerDetails: OfferDetails): Subscription? = discountedSubscriptions.find {
        it.basePlanId == offerDetails.basePlanId && it.offerId == offerDetails.offerId
    }

    /**
     * Active means at least one Google Play wallet of type subscription or trial-subscription
     * whose expiry is after now or missing. A null or empty wallet list gives false.
     */
    private fun hasActiveSubscription(usage: QuotaUsage): Boolean {
        val activePlans = usage.wallets?.filter {
            it.paymentType == PaymentType.GooglePlayStore &&
                (it.type == "subscription" || it.type == "trial-subscription") &&
                (it.expireAt?.after(Date()) ?: true)
        }
        return !activePlans.isNullOrEmpty()
    }

    /**
     * Stores the email in lastCode before billing starts, so a later validateAccount with the same
     * email skips setUserId.
     */
    private fun launchPurchase(
        activity: ComponentActivity,
        productType: ProductType,
    ) {
        launchJob {
            val email = accountInfo.email
            lastCode = email
            billable.startBilling(activity, email, productType)
        }
    }

    fun startPurchase(
        activity: ComponentActivity,
        productType: ProductType,
    ) {
        // Refresh is called before the billing job is launched and is not awaited here.
        quotaUpdater.refresh()
        launchPurchase(activity, productType)
    }

    /**
     * selected_plan joins the level's event property name and yearly or monthly with an
     * underscore.
     */
    fun selectProduct(product: BillableProduct) {
        if (product is Subscription) {
            AnalyticsEvent.click_purchase_button.track("selected_plan" to "${product.level.eventPropertyName}_${
                if (isAnnual) "yearly" else "monthly"
            }")
        }
        launchJob {
            AppsFlyerLogger.logPaywallContinue(product is YearlySubscription)
            if (isYearlySelected) {
                showLongToast(ResourceIds.billingServiceDisconnected)
                return@launchJob
            }

            if (!validateAccount()) return@launchJob
            isCouponValid = true
            val previousInfo = couponInfo
            selectedProduct = product
            // When the user already holds a subscription (couponInfo), a subscription choice goes
            // through upgradeSubscription; in-app products and first subscriptions use purchase.
            if (product is Subscription && previousInfo != null) {
                billable.upgradeSubscription(product, previousInfo)
            } else {
                billable.purchase(product)
            }
        }
    }

    /**
     * Uses the same guards as selectProduct, but also sets restore mode so that the result is
     * tracked as a restore.
     */
    fun restorePurchases() {
        launchJob {
            if (isYearlySelected) {
                showLongToast(ResourceIds.billingServiceDisconnected)
                return@launchJob
            }

            if (!validateAccount()) return@launchJob
            isCouponValid = true
            isRestoreMode = true
            billable.restore()
        }
    }

    fun selectLevel(plan: Plan) {
        this.level = plan
        trackPlanSelection()
    }

    fun selectAnnual(annual: Boolean) {
        this.isAnnual = annual
        trackPlanSelection()
    }

    /**
     * Sends three properties. The key, plan_ plus the lowercased level name, is also used as a
     * property name whose value is the period.
     */
    private fun trackPlanSelection() {
        val level = this.level.eventPropertyName
        val key = "plan_${level.lowercase(Locale.ROOT)}"
        val period = if (this.isAnnual) "yearly" else "monthly"
        AnalyticsEvent.click_subscription_plan.track(
            "value" to key,
            "is_annually" to period,
            key to period,
        )
    }

    /**
     * Load user's current subscription information
     */
    private suspend fun loadSubscription() {
        // This local delegate shadows the constructor's quotaUpdater and is resolved from Koin on
        // first use.
        val quotaUpdater: CreditRepository by GlobalContext.get().inject()
        // The flow emits one fetch result. onEach throws IllegalStateException through error()
        // when the result is null or shows no active subscription, and the retry predicate accepts
        // that exception.
        val subscriptionInfo = flow {
            emit(quotaUpdater.fetchCredits() as QuotaUsage?)
        }.let { flow ->
            var currentDelay = 5000L
            val delayFactor = 3
            flow
                .timeout(10.seconds)
                .onEach {
                    logger.info("User subscription info updated: $it")
                    if (it == null || !hasActiveSubscription(it)) {
                        error("Check failed.")
                    }
                }
                .retry(3) { cause ->
                    // Only a failed subscription check is retried, with a growing delay
                    if (cause is IllegalStateException) {
                        delay(currentDelay)
                        currentDelay *= delayFactor
                        true
                    } else {
                        false
                    }
                }
                .catch { logger.error("Failed to update user subscription info", it) }
        }.firstOrNull()
            .also { onSubscriptionInfoUpdate(it) }
        isVerified = false
        pricingState = if (subscriptionInfo == null || !hasActiveSubscription(subscriptionInfo)) {
            PricingState.Confirming
        } else {
            PricingState.Success
        }
    }

    /**
     * Blank input returns at once with no state change. A success response whose offer matches a
     * discounted subscription sets Verified; a failure response, a match miss or an exception sets
     * isPending.
     */
    fun verifyCoupon(couponString: String) {
        if (couponString.isBlank()) return
        viewModelScope.launch {
            isPurchasing = true
            isPending = false
            try {
                val response = runScoped { accountRequester.getPlayCouponInfo(couponString) }
                if (response?.success == true) {
                    // A data value of another type throws ClassCastException here, which the catch
                    // below turns into isPending.
                    val productDetails = response.data as PlayCouponInfo
                    val productMatching = findMatchingOffer(productDetails.offerDetails)
                    logger.error("Coupon verified successfully: $couponString, product: $productMatching")
                    if (productMatching != null) {
                        couponState = CouponState.Verified(
                            CouponResultInfo(
                                couponString,
                                productMatching,
                                productDetails.offerDetails,
                            ),
                        )
                    } else {
                        isPending = true
                    }
                } else {
                    logger.warn("Coupon verification failed: ${response?.errorCode}, ${response?.message}")
                    isPending = true
                }
            } catch (e: Exception) {
                logger.error("Failed to verify coupon code", e)
                isPending = true
            } finally {
                isPurchasing = false
            }
        }
    }

    /** Opens the subscription paywall from the editor's context menu. */
    fun showPricing(context: Context) {
        GlobalContext.get().get<PaywallLauncher>().launchPaywall(context, "context_menu")
    }

    /**
     * Resets only the confirmation state; couponState is left unchanged.
     */
    fun resetCouponState() {
        pricingState = PricingState.None
    }

    /**
     * Also called after a successful purchase, so a used coupon's UI is cleared.
     */
    fun clearCoupon() {
        couponState = null
        isPending = false
    }

    fun onAddCouponClicked() {
        AnalyticsEvent.AppAddCoupon_Clicked.track()
        couponState = CouponState.Input
    }

    /**
     * Builds the held subscription from the privilege model and the active subscription. If either
     * is missing, couponInfo becomes null and the next subscription choice uses purchase instead
     * of upgrade.
     */
    fun onSubscriptionInfoUpdate(accountInfo: QuotaUsage?) {
        val currentPlan = accountInfo
            ?.privilegeModel
            ?.let { PlanMapper.toPlan(it) }
        val activeSubscription = accountInfo.findActiveSubscription()
        val isAnnual = activeSubscription?.isAnnualSubscription ?: false
        val isTrial = activeSubscription?.isTrialSubscription ?: false
        couponInfo = if (currentPlan == null || activeSubscription == null) {
            null
        } else {
            OldSubscription(currentPlan, isAnnual, isTrial)
        }
        logger.info("onSubscriptionInfoUpdate: $couponInfo")
    }

    // Update products UI
    private fun updateOffers(products: List<BillableProduct>) {
        val subscriptions = products.filterIsInstance<Subscription>()
        couponProducts = subscriptions.filter { it.discountPhase == null }
        discountedSubscriptions = subscriptions.filter { it.discountPhase != null }
        purchasableProducts = products.filterIsInstance<InAppProduct>()
        isLoadingCoupon = false
    }

    /**
     * Stops the billing client; the init collector ends together with viewModelScope.
     */
    override fun onCleared() {
        isVerified = false
        billable.stop()
    }
}
